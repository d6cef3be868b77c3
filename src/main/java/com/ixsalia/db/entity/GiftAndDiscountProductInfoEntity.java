/*
 * Per-product promotion data bound to JSON by Moshi, where each @Json annotation maps a private
 * field to the key of the same name. Callers read and change it through getters and setters.
 * setAddAmount and setFreeMode return the entity so calls can be chained, while the other setters
 * return void. The private constructor fills a new entity from a GiftAndDiscountArgs bundle
 * through those same setters. clone makes a field-by-field copy.
 */
package com.ixsalia.db.entity;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class GiftAndDiscountProductInfoEntity implements Cloneable, Serializable {
    /**
     * 折扣价
     */
    @Json(name = "promotionDiscountPrice")
    private double promotionDiscountPrice;

    /**
     * 折扣
     */
    @Json(name = "promotionDiscount")
    private double promotionDiscount;
    /**
     * 加量买量
     */
    @Json(name = "addAmount")
    private double addAmount;

    /**
     * 活动购买数量
     */
    @Json(name = "buyNum")
    private double buyNum;

    /**
     * 活动购买金额
     */
    @Json(name = "buyAmount")
    private double buyAmount;

    /**
     * 赠送数量
     */
    @Json(name = "giftNum")
    private double giftNum;

    /**
     * 总赠送数量
     */
    @Json(name = "giftTotalNum")
    private double giftTotalNum;

    /**
     * Integer mode code carried as read from JSON; nothing in this class interprets it.
     */
    @Json(name = "freeMode")
    private int freeMode;

    @Json(name = "promotionName")
    private String promotionName;

    /**
     * 是否为折扣价活动下的商品
     */
    @Json(name = "isDiscountPriceProduct")
    private boolean isDiscountPriceProduct;

    /**
     * 是否为折扣活动下的商品
     */
    @Json(name = "isDiscountProduct")
    private boolean isDiscountProduct;

    @Json(name = "isBuyGiftProduct")
    private boolean isBuyGiftProduct;

    /**
     * A long, so ids are not truncated to int range.
     */
    @Json(name = "promotionID")
    private long promotionID;

    public double getAddAmount() {
        return addAmount;
    }

    public double getBuyAmount() {
        return buyAmount;
    }

    public double getBuyNum() {
        return buyNum;
    }

    public int getFreeMode() {
        return freeMode;
    }

    public double getGiftNum() {
        return giftNum;
    }

    public double getGiftTotalNum() {
        return giftTotalNum;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    public double getPromotionDiscountPrice() {
        return promotionDiscountPrice;
    }

    public long getPromotionID() {
        return promotionID;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public boolean isBuyGiftProduct() {
        return isBuyGiftProduct;
    }

    public boolean isDiscountPriceProduct() {
        return isDiscountPriceProduct;
    }

    public boolean isDiscountProduct() {
        return isDiscountProduct;
    }

    /**
     * Returns this so another setter can be chained, as in setAddAmount(2).setFreeMode(1).
     */
    public GiftAndDiscountProductInfoEntity setAddAmount(double addAmount) {
        this.addAmount = addAmount;
        return this;
    }

    public void setBuyAmount(double buyAmount) {
        this.buyAmount = buyAmount;
    }

    public void setBuyGiftProduct(boolean buyGiftProduct) {
        isBuyGiftProduct = buyGiftProduct;
    }

    public void setBuyNum(double buyNum) {
        this.buyNum = buyNum;
    }

    public void setDiscountPriceProduct(boolean discountPriceProduct) {
        isDiscountPriceProduct = discountPriceProduct;
    }

    public void setDiscountProduct(boolean discountProduct) {
        isDiscountProduct = discountProduct;
    }

    /**
     * Chainable like setAddAmount; every other setter here returns void.
     */
    public GiftAndDiscountProductInfoEntity setFreeMode(int freeMode) {
        this.freeMode = freeMode;
        return this;
    }

    public void setGiftNum(double giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftTotalNum(double giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setPromotionDiscountPrice(double promotionDiscountPrice) {
        this.promotionDiscountPrice = promotionDiscountPrice;
    }

    public void setPromotionID(long promotionID) {
        this.promotionID = promotionID;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }


    /**
     * Bundle of the same thirteen values as the entity. Its fields are private, but the enclosing
     * class can still read them because it is the same top-level class.
     */
    public static final class GiftAndDiscountArgs {
        private double promotionDiscountPrice;
        private double promotionDiscount;
        private double addAmount;
        private double buyNum;
        private double buyAmount;
        private double giftNum;
        private double giftTotalNum;
        private int freeMode;
        private String promotionName;
        private boolean isDiscountPriceProduct;
        private boolean isDiscountProduct;
        private boolean isBuyGiftProduct;
        private long promotionID;
    }

    /**
     * Each value passes through its setter, so logic later added to a setter also applies to this
     * path. The order does not matter because every setter here only assigns a field.
     */
    private GiftAndDiscountProductInfoEntity(GiftAndDiscountArgs from){
        setBuyAmount(from.buyAmount);
        setBuyNum(from.buyNum);
        setGiftNum(from.giftNum);
        setGiftTotalNum(from.giftTotalNum);
        setPromotionDiscount(from.promotionDiscount);
        setPromotionDiscountPrice(from.promotionDiscountPrice);
        setPromotionID(from.promotionID);
        setPromotionName(from.promotionName);
        setAddAmount(from.addAmount);
        setFreeMode(from.freeMode);
        setDiscountPriceProduct(from.isDiscountPriceProduct);
        setDiscountProduct(from.isDiscountProduct);
        setBuyGiftProduct(from.isBuyGiftProduct);
    }

    /**
     * Object.clone copies every field one to one, and the fields are primitives plus one String,
     * so the copy shares no mutable state with the original. The override narrows the return type
     * and absorbs the checked exception. Because the class implements Cloneable, super.clone does
     * not throw here, so the null branch is not taken.
     */
    @Override
    protected GiftAndDiscountProductInfoEntity clone() {
        try {
            return ((GiftAndDiscountProductInfoEntity)super.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
