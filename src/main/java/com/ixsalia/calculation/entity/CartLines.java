/*
 * Holds a regular and a promo ProductSpec, both created up front so neither getter returns null.
 */
package com.ixsalia.calculation.entity;

public class CartLines {

    private ProductSpec regularLine = new ProductSpec();
    private ProductSpec promoLine = new ProductSpec();

    public ProductSpec getRegularLine() {
        return regularLine;
    }

    public ProductSpec getPromoLine() {
        return promoLine;
    }
}
