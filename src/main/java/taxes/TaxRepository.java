/*
 * Reads the shop's tax list through a TaxTable opened for each call.
 */
package taxes;

import app.attribute.TaxTable;
import com.ixsalia.common.base.RootApplication;
import com.ixsalia.db.entity.Tax;

import java.util.ArrayList;

/**
 * The shop's taxes from the local database.
 */
public class TaxRepository {

    /** All active taxes of the shop; with open, only those not closed. */
    public static ArrayList<Tax> getTaxes(boolean open) {
        TaxTable table = new TaxTable(RootApplication.Companion.getAppContext());
        try {
            return table.getTaxes(open);
        } finally {
            table.close();
        }
    }
}
