/*
 * Holds the print data for one child product of a meal set: two ids, two names, an attribute name,
 * a quantity and two lists of attribute strings. Most setters return this so calls can be chained.
 * setSecondAttributeList returns void, so it has to be the last call in any chain.
 */
package com.ixsalia.order.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MealSetChildPrintEntity implements Cloneable, Serializable {

    private long productId;
    /**
     * The constructor does not set this, so it stays 0 until setTypeId is called.
     */
    private long typeId;
    private String productName;
    /**
     * The constructor does not set this, so it stays null until setProductName2 is called.
     */
    private String productName2;
    private String productAttributeName;
    private double productQty;
    private ArrayList<String> attributeList;
    private ArrayList<String> secondAttributeList;


    /**
     * Stores both lists by reference. Later edits the caller makes to those lists show up in this
     * entity, and edits made through the getters reach the caller's lists.
     */
    public MealSetChildPrintEntity(long productId, String productName, String productAttributeName, double productQty, ArrayList<String> attributeList, ArrayList<String> secondAttributeList) {
        this.productId = productId;
        this.productName = productName;
        this.productAttributeName = productAttributeName;
        this.productQty = productQty;
        this.attributeList = attributeList;
        this.secondAttributeList = secondAttributeList;
    }

    /**
     * Returns the stored list itself, not a copy, so any edit made through it changes this entity.
     */
    public ArrayList<String> getAttributeList() {
        return attributeList;
    }

    public MealSetChildPrintEntity setAttributeList(ArrayList<String> attributeList) {
        this.attributeList = attributeList;
        return this;
    }

    public String getProductAttributeName() {
        return productAttributeName;
    }

    public MealSetChildPrintEntity setProductAttributeName(String productAttributeName) {
        this.productAttributeName = productAttributeName;
        return this;
    }

    public long getProductId() {
        return productId;
    }

    public MealSetChildPrintEntity setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public MealSetChildPrintEntity setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductName2() {
        return productName2;
    }

    public MealSetChildPrintEntity setProductName2(String productName2) {
        this.productName2 = productName2;
        return this;
    }

    public double getProductQty() {
        return productQty;
    }

    public MealSetChildPrintEntity setProductQty(double productQty) {
        this.productQty = productQty;
        return this;
    }

    public ArrayList<String> getSecondAttributeList() {
        return secondAttributeList;
    }

    /**
     * Unlike the other setters this returns void, so no further chained call can follow it.
     */
    public void setSecondAttributeList(ArrayList<String> secondAttributeList) {
        this.secondAttributeList = secondAttributeList;
    }

    public long getTypeId() {
        return typeId;
    }

    public MealSetChildPrintEntity setTypeId(long typeId) {
        this.typeId = typeId;
        return this;
    }

}
