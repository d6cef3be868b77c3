/*
 * Carries one promotion applied to an order: its ID, its name, the discount it gives, and that
 * discount's amount without tax. The class is Serializable, so it can be stored or passed on
 * whole, and the values are filled in either by the four-argument constructor or by chained
 * setters.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

public class OrderPromotionInfoEntity implements Serializable {
    /**
     * 活动ID
     */
    private long promotionID;
    /**
     * 活动名称
     */
    private String promotionName;
    /**
     * 当前活动优惠
     */
    private double promotionAmount;
    /**
     * 当前活动优惠时不包含税的金额
     */
    private double promotionNotIncludeTaxAmount;

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public long getPromotionID() {
        return promotionID;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public double getPromotionNotIncludeTaxAmount() {
        return promotionNotIncludeTaxAmount;
    }

    /**
     * Each setter returns this, so several fields can be set in one chained expression starting
     * from the no-argument constructor.
     */
    public OrderPromotionInfoEntity setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
        return this;
    }

    public OrderPromotionInfoEntity setPromotionID(long promotionID) {
        this.promotionID = promotionID;
        return this;
    }

    public OrderPromotionInfoEntity setPromotionName(String promotionName) {
        this.promotionName = promotionName;
        return this;
    }

    public OrderPromotionInfoEntity setPromotionNotIncludeTaxAmount(double promotionNotIncludeTaxAmount) {
        this.promotionNotIncludeTaxAmount = promotionNotIncludeTaxAmount;
        return this;
    }

    /**
     * Sets all four fields in one call, in the order ID, name, amount, amount without tax; both
     * amounts are plain doubles, so their order matters.
     */
    public OrderPromotionInfoEntity(long promotionID, String promotionName, double promotionAmount, double
            promotionNotIncludeTaxAmount) {
        this.promotionID = promotionID;
        this.promotionName = promotionName;
        this.promotionAmount = promotionAmount;
        this.promotionNotIncludeTaxAmount = promotionNotIncludeTaxAmount;
    }

    /**
     * Leaves the ID and both amounts at 0 and the name null until the setters are called.
     */
    public OrderPromotionInfoEntity() {
    }

}
