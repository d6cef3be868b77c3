/*
 * Holds an order item's product name and list price, both fixed at construction; only the price is
 * read back here.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * The product of an order item: its name and list price.
 */
public class Product implements Serializable {
    private final String productName;
    private final double productPrice;

    public Product(String productName, double productPrice) {
        this.productName = productName;
        this.productPrice = productPrice;
    }

    public double getProductPrice() {
        return productPrice;
    }
}
