/*
 * Lazily built singleton holding the two receipt font choices. The names are read from the
 * application's string resources on the first getInstance, so the application instance must exist
 * by then. Both arrays are returned as they are, so a caller that changes one changes it for every
 * user.
 */
package com.ixsalia.print.setting.usage.receipt;

import com.ixsalia.common.base.RootApplication;
import com.ixsalia.printmodule.R;

/**
 * (The first commit imports this as fonts.FontTypeRegistry; a package "fonts" at the root of the
 * class path hides the fonts that Robolectric's native graphics load, so it lives beside its user.)
 * The receipt font types: names to show and the values kept in the receipt settings, as parallel
 * arrays. Value 2 prints the body text in double height (see ReceiptJobBuilder).
 */
public class FontTypeRegistry {
    private static FontTypeRegistry instance;

    private final String[] names;
    /**
     * Index i of values pairs with index i of names: 0 is normal and 2 is large.
     */
    private final int[] values = {0, 2};

    private FontTypeRegistry() {
        names = new String[]{
                RootApplication.Companion.getInstance().getString(R.string.printer_font_size_normal),
                RootApplication.Companion.getInstance().getString(R.string.printer_font_size_large)
        };
    }

    public static synchronized FontTypeRegistry getInstance() {
        if (instance == null) {
            instance = new FontTypeRegistry();
        }
        return instance;
    }

    public String[] getNames() {
        return names;
    }

    public int[] getValues() {
        return values;
    }
}
