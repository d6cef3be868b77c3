/*
 * Reads the current shop's single row from t_shop into an immutable ShopInfo. The shop id comes
 * from DbTable.getShopId, so the result follows whichever shop ShopSettings holds at call time.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;

/**
 * The current shop's row of t_shop (nShopID, sShopName, sAddress, sPhone).
 */
public class ShopTableModel extends TableQueryBase {

    public ShopTableModel(Context context) {
        super(context, "t_shop");
    }

    /** The shop, or null when the database has no row for it. */
    public ShopInfo getShopInfo() {
        selectColumns("nShopID, sShopName, sAddress, sPhone");
        whereWithArgs("nShopID=?", new String[]{getShopId()});
        // try-with-resources closes the cursor whether or not a row is found; the getter indices
        // follow the column order given to selectColumns above.
        try (Cursor cursor = query()) {
            return cursor.moveToFirst()
                    ? new ShopInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3))
                    : null;
        }
    }

    public static class ShopInfo {
        public final long id;
        public final String name;
        public final String address;
        public final String phone;

        public ShopInfo(long id, String name, String address, String phone) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.phone = phone;
        }

        public String getShopName() {
            return name;
        }
    }
}
