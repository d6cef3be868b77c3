package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * 商品属性
 */
public class Attribute implements Cloneable, Serializable {
    /**
     * Pricing rule codes 0 to 4; the comment after each one gives its meaning.
     */
    public static final int PRODUCT_ATTRIBUTE_RULE_INCREASE    = 0;//属性加价
    public static final int PRODUCT_ATTRIBUTE_RULE_REDUCE      = 1;//属性减价
    public static final int PRODUCT_ATTRIBUTE_RULE_FORCED      = 2;//强制换价
    public static final int PRODUCT_ATTRIBUTE_RULE_DISCOUNT    = 3;//属性折扣（折扣价）
    public static final int PRODUCT_ATTRIBUTE_RULE_TASTE       = 4;//口味

    public String name;
    public String secondName;
    public String commodityType;
    public long typeID;
    public double value;
    public int qty;

    /**
     * 商品属性
     *
     * @param typeID    属性ID
     * @param name      属性名
     * @param value     属性值
     * @param qty       数量
     */
    public Attribute(long typeID, String name, double value, int qty, String commodityType) {
        // Shorthand for an attribute with no second name; secondName is set to "" rather than
        // null.
        this(typeID, name, "", value, qty, commodityType);
    }

    /**
     * 商品属性
     * @param typeID    属性ID
     * @param name      属性名
     * @param value     属性值
     * @param qty       数量
     */
    public Attribute(long typeID, String name, String secondName, double value, int qty, String commodityType) {
        this.typeID = typeID;
        this.name = name;
        this.secondName = secondName;
        this.value = value;
        this.qty = qty;
        this.commodityType = commodityType;
    }
}
