/*
 * Assembles one raw SQL select from settable parts and runs it on the writable database from
 * IxsaliaDbHelper's factory. Subclasses and callers set the table, projection, selection with
 * arguments and order, then call query. close resets only the selection, its arguments and the
 * order, so the table and projection carry over when the object is reused. Only the selection
 * arguments are bound as parameters; the other parts go straight into the SQL text.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.config.ShopSettings;
import com.ixsalia.common.base.RootApplication;
import com.ixsalia.db.download.IxsaliaDbHelper;

/**
 * A query on one table (t_tax unless a subclass names another) of the local database, built from
 * a projection, a selection with its arguments and an order, which stay set until changed. It
 * works on the process's shared connection, which close leaves open.
 */
public class DbTable implements AutoCloseable {
    private final Context context;
    private String table;
    private String projection = "*";
    private String selection;
    private String[] selectionArgs;
    private String orderBy;

    public DbTable(Context context) {
        this(context, "t_tax");
    }

    protected DbTable(Context context, String table) {
        // A null context falls back to the application context, so the database helper always
        // receives one.
        this.context = context != null ? context : RootApplication.Companion.getAppContext();
        this.table = table;
    }

    public SQLiteDatabase getDatabase() {
        return IxsaliaDbHelper.Companion.getFACTORY().get(context).getWritableDatabase();
    }

    /** The current shop's id (ShopSettings.shopId) as text, for selection arguments. */
    public String getShopId() {
        return String.valueOf(ShopSettings.instance.getShopId());
    }

    protected String getTable() {
        return table;
    }

    /** The table, or a join of tables, the query reads. */
    protected void setTable(String table) {
        this.table = table;
    }

    public void setProjection(String projection) {
        this.projection = projection;
    }

    public void setSelection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /** Runs the query; the caller closes the cursor. */
    public Cursor query() {
        // A null or blank selection or order drops its clause; e.g. projection "_id", table t_user
        // and selection "_id=?" give "select _id from t_user where _id=?".
        String sql = "select " + projection + " from " + table
                + (selection == null || selection.trim().isEmpty() ? "" : " where " + selection)
                + (orderBy == null || orderBy.trim().isEmpty() ? "" : " order by " + orderBy);
        // An empty argument array is passed as null, which rawQuery takes as no bindings.
        return getDatabase().rawQuery(sql, selectionArgs == null || selectionArgs.length == 0 ? null : selectionArgs);
    }

    /** Ends this query object; the shared connection stays open for the app's other users. */
    @Override
    public void close() {
        selection = null;
        selectionArgs = null;
        orderBy = null;
    }
}
