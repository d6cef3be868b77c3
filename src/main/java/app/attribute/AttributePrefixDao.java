/*
 * Reads active prefix rows of field type 238 for the current shop whose sSpareField3 contains a
 * given id string, and maps each row to an AttributePrefixEntity. The query method first sets the
 * inherited select columns, selection and order, and only then calls queryCursor, so those setters
 * must run before the query.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.entity.AttributePrefixEntity;

import java.util.ArrayList;

public class AttributePrefixDao extends BaseCursorDao {

    public AttributePrefixDao(Context context) {
        super(context);
        setFieldType(238);
    }

    public ArrayList<AttributePrefixEntity> queryAttributePrefixes(String attributeIDs) {
        ArrayList<AttributePrefixEntity> prefixes = new ArrayList();
        setSelectColumns(" _id attributePrefixId,sFieldName attributePrefixName,sSpareField2 secondAttributePrefixName,sSpareField3 attributeIDs");
        // The filter is a plain substring match, so an argument of "12" matches any sSpareField3
        // that contains "12" anywhere in its text.
        setSelection("nFieldType=? and nShopID=? and sIsActive='Y' and  sSpareField3 like ?",
                new String[]{"238", getShopID(), "%" + attributeIDs + "%"});
        setOrderBy("sDefaultValue desc ");
        Cursor cursor = null;
        try {
            cursor = queryCursor();
            while (cursor.moveToNext()) {
                long attributePrefixId = cursor.getLong(cursor.getColumnIndex("attributePrefixId"));
                String attributePrefixName = cursor.getString(cursor.getColumnIndex("attributePrefixName"));
                String encasementAttributePrefixName = cursor.getString(cursor.getColumnIndex("secondAttributePrefixName"));
                String attributeIDs_ = cursor.getString(cursor.getColumnIndex("attributeIDs"));
                AttributePrefixEntity entity =
                        new AttributePrefixEntity(attributePrefixId, attributePrefixName,
                                encasementAttributePrefixName, attributeIDs_);

                prefixes.add(entity);
            }
        } catch (Exception ex) {
            // A failure is only printed, and the rows read so far are returned, so callers get a
            // partial or empty list rather than an exception.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return prefixes;
    }
}
