/*
 * Wraps the shop's attribute price rule number and answers whether a discount attribute also
 * discounts the add-ons.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * The shop's attribute price rule (ShopSettings.attributePriceRule): 1 = a discount attribute
 * (type 3) applies to the price plus the add-ons; 0, or -1 for none set, = it applies to the
 * price alone.
 */
public class AttributePriceRuleSetting implements Serializable {
    private final int rule;

    public AttributePriceRuleSetting(int rule) {
        this.rule = rule;
    }

    public boolean isDiscountWithAddOns() {
        // Only 1 counts; 0, -1 or any other value gives false.
        return rule == 1;
    }
}
