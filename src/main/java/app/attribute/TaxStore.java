/*
 * Adds nothing to TaxTable; constructing it only passes the context up.
 */
package app.attribute;

import android.content.Context;

public class TaxStore extends TaxTable {

	public TaxStore(Context context) {
		super(context);
	}

}
