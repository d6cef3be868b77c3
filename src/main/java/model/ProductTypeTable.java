/*
 * Reads the shop's active categories and product groups in one query and maps each row to a
 * ProductTypeEntity. The product id list is attached only to groups. No matching rows give an
 * empty list.
 */
package model;

import android.content.Context;
import android.database.Cursor;

import app.attribute.DbTable;
import com.ixsalia.db.entity.ProductTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's product categories: T_STRING rows of nFieldType 5 (products join them through
 * T_PRODUCT.nProductType) and 92 (a product group: sSpareField3 lists its products' ids, separated
 * by commas). sFieldName name, sSpareField2 second name, sDefaultValue sort (ascending),
 * nSpareField4 1 = hidden.
 */
public class ProductTypeTable extends DbTable {

    public ProductTypeTable(Context context) {
        super(context, "T_STRING");
    }

    /**
     * @param shownOnly leave out hidden categories
     * @param name      only categories whose name contains this text; null for all
     */
    public List<ProductTypeEntity> queryProductTypes(boolean shownOnly, String name) {
        // Columns are read by position below; ifnull makes a null hidden flag count as shown.
        setProjection("_id, sFieldName, sSpareField2, sDefaultValue, ifnull(nSpareField4,0), nFieldType, sSpareField3");
        // The argument array must match the placeholders: one for the shop, plus one when name is
        // set. For example "tea" binds as %tea%, and % or _ inside name also act as LIKE
        // wildcards.
        setSelection("nFieldType in (5,92) and sIsActive='Y' and nShopID=?"
                        + (shownOnly ? " and ifnull(nSpareField4,0)=0" : "") + (name == null ? "" : " and sFieldName like ?"),
                name == null ? new String[]{getShopId()} : new String[]{getShopId(), "%" + name + "%"});
        // The integer cast sorts 9 before 10; rows with equal sort values fall back to _id.
        setOrderBy("cast(sDefaultValue as integer), _id");
        List<ProductTypeEntity> types = new ArrayList<>();
        try (Cursor cursor = query()) {
            while (cursor.moveToNext()) {
                ProductTypeEntity type = new ProductTypeEntity(cursor.getLong(0), cursor.getString(1),
                        cursor.getString(2), false, cursor.getInt(4) == 0);
                type.sort = cursor.getInt(3);
                type.setFieldType(cursor.getInt(5));
                // Only type 92 rows carry product ids; a group with a null sSpareField3 keeps
                // none.
                if (type.getFieldType() == 92 && cursor.getString(6) != null) {
                    type.setProductIds(cursor.getString(6));
                }
                types.add(type);
            }
        }
        return types;
    }
}
