/*
 * Looks up one price-plan row by code for the current shop and turns it into a PriceEntity.
 */
package model;

import android.content.Context;
import android.database.Cursor;

import app.attribute.DbTable;
import com.ixsalia.db.entity.PriceEntity;

/**
 * The shop's price plans: T_STRING rows of nFieldType 302, sFieldName the plan's code,
 * nSpareField1 the price level, nSpareField2 1 when the member price is on.
 */
public class PriceTable extends DbTable {

    public PriceTable(Context context) {
        super(context, "T_STRING");
    }

    /** The plan with this code; retail prices without member price when the shop has none. */
    public PriceEntity queryPrice(String code) {
        // Read by position below: index 0 is the price level, index 1 the member flag.
        setProjection("nSpareField1, nSpareField2");
        setSelection("nFieldType=302 and sIsActive='Y' and nShopID=? and sFieldName=?", new String[]{getShopId(), code});
        try (Cursor cursor = query()) {
            if (cursor.moveToFirst()) {
                // Only the first matching row counts; the member price is on only when
                // nSpareField2 is exactly 1.
                return new PriceEntity(cursor.getInt(0), cursor.getInt(1) == 1);
            }
        }
        // No active row matched: level 0, member price off.
        return new PriceEntity(0, false);
    }
}
