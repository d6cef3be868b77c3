/*
 * Reads single columns of a t_user row by _id, reusing this object's projection and selection for
 * each lookup.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;

/**
 * Users of t_user (_id, nShopID, sUserPhone, sUserName, sPassword, nIsResigned).
 */
public class UserTableModel extends TableQueryBase {

    public UserTableModel(Context context) {
        super(context, "t_user");
    }

    /** The user's name, or "" for an unknown id. */
    public String getUserName(String userId) {
        return read("sUserName", userId);
    }

    /** The user's phone, or "" for an unknown id. */
    public String getUserPhone(String userId) {
        return read("sUserPhone", userId);
    }

    private String read(String column, String userId) {
        selectColumns(column);
        whereWithArgs("_id=?", new String[]{userId});
        try (Cursor cursor = query()) {
            // A missing row and a NULL column both give "", so callers cannot tell them apart; the
            // cursor is closed either way.
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }
}
