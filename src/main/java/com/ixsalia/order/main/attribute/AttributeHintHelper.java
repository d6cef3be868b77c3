/*
 * Builds the hint shown beside an attribute group's title. Single-select gets a parenthesised
 * long-press hint, a required multi-select group gets an HTML red asterisk, and any other group
 * gets an empty string.
 */
package com.ixsalia.order.main.attribute;

import android.content.Context;

import com.ixsalia.order.R;

/**
 * desc:规格属性的辅助类
 */
public class AttributeHintHelper {

    public static String buildAttributeHint(Context context, boolean mustSelect, boolean hasSelect, boolean isSingleSelect) {
        if (isSingleSelect) {
            return "(" + context.getString(R.string.long_press_to_clear) + ")";
        } else {
            if (mustSelect) {
                // The result is HTML markup, so the caller has to render it as HTML for the colour
                // to apply.
                return String.format("<font color=\"#DF554A\">*</font>");
            } else {
                return "";
            }
        }
    }

}
