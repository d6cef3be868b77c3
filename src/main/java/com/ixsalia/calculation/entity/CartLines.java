package com.ixsalia.calculation.entity;

public class CartLines {

    /**
     * Both lines start as empty ProductSpec objects, so neither getter returns null.
     */
    private ProductSpec regularLine = new ProductSpec();
    private ProductSpec promoLine = new ProductSpec();

    public ProductSpec getRegularLine() {
        return regularLine;
    }

    public ProductSpec getPromoLine() {
        return promoLine;
    }

    // Short names OrderPrice calls these getters by, in declaration order.
    public ProductSpec a() { return getRegularLine(); }
    public ProductSpec b() { return getPromoLine(); }
}
