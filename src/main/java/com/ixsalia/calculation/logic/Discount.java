/*
 * Serializable, mutable holder for order-level discount figures: Long-keyed amount and
 * sales-volume maps, a Long list, and several double amounts and rates. Each setter returns this,
 * so values can be chained; new Discount().setBaseAmount(80).setCondition(50) leaves baseAmount at
 * 80 and condition at 50.
 */
package com.ixsalia.calculation.logic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 参与全单优惠的商品需要存放的对象
 */
public class Discount implements Serializable {

    private double amountOfAddProductPromotion;
    /**
     * Both maps are stored and returned by reference. The setters keep the caller's map, and a
     * change made through a getter's result is seen by every holder of this Discount. Both maps
     * are null until they are set.
     */
    private HashMap<Long, Double> productTypeAmountMap;
    private HashMap<Long, Double> productTypeSalesVolumesMap;
    /**
     * No method here assigns this field and it has no setter, so getTypeEntities returns null on
     * an instance built with the no-arg constructor.
     */
    private ArrayList<Long> typeEntities;
    private double discountAmount;   //优惠金额
    /**
     * The setter drops the is prefix (setDiscountOrDiscountPriceProduct) while the getter keeps
     * it. The field defaults to false.
     */
    private boolean isDiscountOrDiscountPriceProduct; //是否是优惠商品或打折商品
    private double promotionAmount;
    private double baseAmount;
    private double condition;
    /**
     * Every double field stays 0.0 until its setter runs. No range is checked, so negative amounts
     * or percents are stored as given.
     */
    private double discountPercent;


    public void calculationPrice(boolean isMember, OrderItem orderItem) {
    }

    public double getAmountOfAddProductPromotion() {
        return amountOfAddProductPromotion;
    }

    public Discount setAmountOfAddProductPromotion(double amountOfAddProductPromotion) {
        this.amountOfAddProductPromotion = amountOfAddProductPromotion;
        return this;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public Discount setBaseAmount(double baseAmount) {
        this.baseAmount = baseAmount;
        return this;
    }

    public double getCondition() {
        return condition;
    }

    public Discount setCondition(double condition) {
        this.condition = condition;
        return this;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public Discount setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
        return this;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public Discount setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
        return this;
    }

    public void getFullcutPercent() {

    }

    public HashMap<Long, Double> getProductTypeAmountMap() {
        return productTypeAmountMap;
    }

    public Discount setProductTypeAmountMap(HashMap<Long, Double> productTypeAmountMap) {
        this.productTypeAmountMap = productTypeAmountMap;
        return this;
    }

    public HashMap<Long, Double> getProductTypeSalesVolumesMap() {
        return productTypeSalesVolumesMap;
    }

    public Discount setProductTypeSalesVolumesMap(HashMap<Long, Double> productTypeSalesVolumesMap) {
        this.productTypeSalesVolumesMap = productTypeSalesVolumesMap;
        return this;
    }

    public ArrayList<Long> getTypeEntities() {
        return typeEntities;
    }

    public boolean isDiscountOrDiscountPriceProduct() {
        return isDiscountOrDiscountPriceProduct;
    }

    public Discount setDiscountOrDiscountPriceProduct(boolean discountOrDiscountPriceProduct) {
        isDiscountOrDiscountPriceProduct = discountOrDiscountPriceProduct;
        return this;
    }
}
