/*
 * Holds a product's id, name, price, weight and member id list. With only getters shown, the
 * fields keep their defaults: zeros, a null name and an empty list. getMemberIds returns the list
 * itself.
 */
package com.ixsalia.calculation.entity;

import java.util.ArrayList;

public class ProductSpec {
    private long id;
    private String name;
    private double price;
    private double weight;
    private ArrayList<Long> memberIds = new ArrayList<>();

    public double getWeight() {
        return weight;
    }

    public ArrayList<Long> getMemberIds() {
        return memberIds;
    }

    public double getPrice() {
        return price;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
