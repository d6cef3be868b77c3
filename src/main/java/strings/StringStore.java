/*
 * Resolves string resources through the application context, so it works without an activity; an
 * unknown id throws Resources.NotFoundException.
 */
package strings;

import com.ixsalia.common.base.RootApplication;

/**
 * Looks strings up by resource id in the application's resources.
 */
public class StringStore {
    private static final StringStore INSTANCE = new StringStore();

    public static StringStore getInstance() {
        return INSTANCE;
    }

    public String getString(int id) {
        return RootApplication.Companion.getAppContext().getString(id);
    }
}
