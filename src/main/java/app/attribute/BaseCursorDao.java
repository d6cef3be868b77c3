/*
 * Wraps DbTable with a default filter. Unless a caller sets a selection, queryCursor narrows to
 * active rows of the current field type and shop, so setFieldType must come before queryCursor.
 * close drops the caller's selection, so the default applies again on the next use.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;

/**
 * A query on T_STRING rows (unless setFromTable names another table or a join). setFieldType names
 * the row kind the subclass reads; without a selection of its own the query reads that kind of the
 * current shop.
 */
public class BaseCursorDao extends DbTable {
    private int fieldType;
    private boolean hasSelection;

    public BaseCursorDao(Context context) {
        super(context, "T_STRING");
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public void setSelectColumns(String columns) {
        setProjection(columns);
    }

    public void setFromTable(String table) {
        setTable(table);
    }

    @Override
    public void setSelection(String selection, String[] selectionArgs) {
        hasSelection = selection != null;
        super.setSelection(selection, selectionArgs);
    }

    public Cursor queryCursor() {
        if (!hasSelection) {
            // Calls super directly so hasSelection stays false and every query recomputes the
            // filter from the current fieldType and shop id.
            super.setSelection("nFieldType=? and nShopID=? and sIsActive='Y'", new String[]{"" + fieldType, getShopID()});
        }
        return query();
    }

    public String getShopID() {
        return getShopId();
    }

    @Override
    public void close() {
        hasSelection = false;
        super.close();
    }
}
