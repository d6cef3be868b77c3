/*
 * Adds short setters over DbTable and an update path: putValue collects column values, updateWhere
 * sets the row filter, and update writes them in one statement. The update filter is kept apart
 * from the query selection, so one object can read and write under different conditions.
 */
package app.attribute;

import android.content.ContentValues;
import android.content.Context;

/**
 * A query or update on t_product unless fromTable names another table (or a join).
 */
public class TableQueryBase extends DbTable {
    private final ContentValues values = new ContentValues();
    private String updateWhere;
    private String[] updateArgs;

    public TableQueryBase(Context context) {
        this(context, "t_product");
    }

    protected TableQueryBase(Context context, String table) {
        super(context, table);
    }

    public void selectColumns(String columns) {
        setProjection(columns);
    }

    public void fromTable(String table) {
        setTable(table);
    }

    public void where(String selection) {
        setSelection(selection, null);
    }

    public void whereWithArgs(String selection, String[] args) {
        setSelection(selection, args);
    }

    public void updateWhere(String where, String[] args) {
        updateWhere = where;
        updateArgs = args;
    }

    public void putValue(String column, String value) {
        values.put(column, value);
    }

    /** Writes the values put so far to the rows updateWhere matches; true when a row changed. */
    public boolean update() {
        int rows = getDatabase().update(getTable().trim(), values, updateWhere, updateArgs);
        // Values are cleared after every update, including one that changed no rows, so the next
        // update starts empty; the update filter is kept.
        values.clear();
        return rows > 0;
    }
}
