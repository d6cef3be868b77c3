/*
 * Holds three Long-to-Double maps for item discounts, prices and amounts. Each getter returns the
 * stored map itself, so entries a caller puts are kept. The null branches return a new map that is
 * not stored, so writes to it would be lost.
 */
package com.ixsalia.calculation.entity;

import java.util.HashMap;

public class ItemAmountMaps {

    private HashMap<Long, Double> itemDiscounts = new HashMap<>();
    private HashMap<Long, Double> itemPrices = new HashMap<>();
    private HashMap<Long, Double> itemAmounts = new HashMap<>();

    public HashMap<Long, Double> getItemAmounts() {

        if (itemAmounts == null) {
            return new HashMap<Long, Double>();
        } else {
            return itemAmounts;
        }
    }

    public HashMap<Long, Double> getItemDiscounts() {
        if (itemDiscounts == null) {
            return new HashMap<Long, Double>();
        } else {
            return itemDiscounts;
        }

    }

    public HashMap<Long, Double> getItemPrices() {

        if (itemPrices == null) {
            return new HashMap<Long, Double>();
        } else {
            return itemPrices;
        }

    }
}
