/*
 * Holds the promotion state of one product line: gift and discount flags, a promotion ID, an added
 * amount, and a list of gift and discount entries with an index pointing at the active one. Moshi
 * maps each field to a JSON key of the same name through @Json, and Serializable lets the object
 * be stored whole. Setters return this for chaining, and resetProductPromotionEntity clears the
 * flags. The clone method gives a copy whose list can change without touching the source. A nested
 * holder carries the same fields into a private constructor that copies them across.
 */
package com.ixsalia.db.entity;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;

public class PosActivityProductPromotionEntity implements Cloneable, Serializable {
    /**
     * 是否是买赠赠品
     */
    @Json(name = "isBuyGiftProduct")
    private boolean isBuyGiftProduct;
    /**
     * 是否是订单赠品
     */
    @Json(name = "isOrderGiftProduct")
    private boolean isOrderGiftProduct;
    /**
     * 是否是赠品
     */
    @Json(name = "isGiftProduct")
    private boolean isGiftProduct;
    /**
     * 指定附加金额
     */
    @Json(name = "addAmount")
    private double addAmount;
    /**
     * 是否是打折商品
     */
    @Json(name = "isDiscountProduct")
    private boolean isDiscountProduct;
    /**
     * 是否是特价商品
     */
    @Json(name = "isDiscountPriceProduct")
    private boolean isDiscountPriceProduct;
    /**
     * 活动ID
     */
    @Json(name = "promotionID")
    private long promotionID;
    /**
     * 折扣商品信息列表（包括特价）
     */
    @Json(name = "giftAndDiscountProductInfoEntityArrayList")
    private ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList;
    /**
     * 当前折扣商品，即折扣商品列表中有效的角标
     */
    @Json(name = "discountProductInfoPosition")
    private int discountProductInfoPosition;

    /**
     * 标识当前商品是否为任务商品信息
     */
    @Json(name = "isProductPromotion")
    private boolean isProductPromotion;

    /**
     * 标识当前的商品是否设置了忽略活动
     */
    @Json(name = "hasIgnorePromotion")
    private boolean hasIgnorePromotion;

    /**
     * 标识当前商品是否是任务商品并且设置了只是买赠不打折
     */
    @Json(name = "onlyBuyGift")
    private boolean onlyBuyGift;

    @Json(name = "freeMode")
    private int freeMode;

    public double getAddAmount() {
        return addAmount;
    }

    public int getDiscountProductInfoPosition() {
        return discountProductInfoPosition;
    }

    public int getFreeMode() {
        return freeMode;
    }

    public ArrayList<GiftAndDiscountProductInfoEntity> getGiftAndDiscountProductInfoEntityArrayList() {
        return giftAndDiscountProductInfoEntityArrayList;
    }

    /**
     * Returns the list entry at discountProductInfoPosition, so the list must be set and the index
     * in range first. With a null list this throws NullPointerException, and with position 2 on a
     * list of two entries ArrayList.get throws IndexOutOfBoundsException. After a reset the
     * position is 0, which still needs a non-empty list.
     */
    public GiftAndDiscountProductInfoEntity getProductDiscountEntity() {
        return giftAndDiscountProductInfoEntityArrayList.get(discountProductInfoPosition);
    }

    public long getPromotionID() {
        return promotionID;
    }

    public boolean isBuyGiftProduct() {
        return isBuyGiftProduct;
    }

    /**
     * True when either discount kind is set; a special-price product whose isDiscountProduct is
     * false still returns true.
     */
    public boolean isDiscountOrDiscountPriceProduct() {
        return isDiscountPriceProduct || isDiscountProduct;
    }

    public boolean isDiscountPriceProduct() {
        return isDiscountPriceProduct;
    }

    public boolean isDiscountProduct() {
        return isDiscountProduct;
    }

    /**
     * Needs both flags: a product marked as an order gift but with isGiftProduct false returns
     * false here, even though isOrderGiftProduct returns true.
     */
    public boolean isFormBuyOrderGift() {
        return isGiftProduct && isOrderGiftProduct;
    }

    /**
     * Same rule for buy-gift products: isGiftProduct and isBuyGiftProduct must both be true.
     */
    public boolean isFormBuyProductGift() {
        return isGiftProduct && isBuyGiftProduct;
    }

    public boolean isGiftProduct() {
        return isGiftProduct;
    }

    public boolean isHasIgnorePromotion() {
        return hasIgnorePromotion;
    }

    public boolean isOnlyBuyGift() {
        return onlyBuyGift;
    }

    public boolean isOrderGiftProduct() {
        return isOrderGiftProduct;
    }

    public boolean isProductPromotion() {
        return isProductPromotion;
    }

    /**
     * Clears every flag and moves the position back to 0, but keeps promotionID, addAmount,
     * freeMode and the list. A later getProductDiscountEntity therefore still reads the first
     * entry of the old list.
     */
    public void resetProductPromotionEntity() {
        setDiscountPriceProduct(false);
        setDiscountProduct(false);
        setBuyGiftProduct(false);
        setOrderGiftProduct(false);
        setGiftProduct(false);
        setDiscountProductInfoPosition(0);
        setProductPromotion(false);
        setHasIgnorePromotion(false);
        setOnlyBuyGift(false);
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    public PosActivityProductPromotionEntity setAddAmount(double addAmount) {
        this.addAmount = addAmount;
        return this;
    }

    public PosActivityProductPromotionEntity setBuyGiftProduct(boolean buyGiftProduct) {
        isBuyGiftProduct = buyGiftProduct;
        return this;
    }

    public PosActivityProductPromotionEntity setDiscountPriceProduct(boolean discountPriceProduct) {
        isDiscountPriceProduct = discountPriceProduct;
        return this;
    }

    public PosActivityProductPromotionEntity setDiscountProduct(boolean discountProduct) {
        isDiscountProduct = discountProduct;
        return this;
    }

    public PosActivityProductPromotionEntity setDiscountProductInfoPosition(int discountProductInfoPosition) {
        this.discountProductInfoPosition = discountProductInfoPosition;
        return this;
    }

    public PosActivityProductPromotionEntity setFreeMode(int freeMode) {
        this.freeMode = freeMode;
        return this;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getProductDiscountEntity.
     */
    public PosActivityProductPromotionEntity setGiftAndDiscountProductInfoEntityArrayList(ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList) {
        this.giftAndDiscountProductInfoEntityArrayList = giftAndDiscountProductInfoEntityArrayList;
        return this;
    }

    public PosActivityProductPromotionEntity setGiftProduct(boolean giftProduct) {
        isGiftProduct = giftProduct;
        return this;
    }

    public PosActivityProductPromotionEntity setHasIgnorePromotion(boolean hasIgnorePromotion) {
        this.hasIgnorePromotion = hasIgnorePromotion;
        return this;
    }

    public PosActivityProductPromotionEntity setOnlyBuyGift(boolean onlyBuyGift) {
        this.onlyBuyGift = onlyBuyGift;
        return this;
    }

    public PosActivityProductPromotionEntity setOrderGiftProduct(boolean orderGiftProduct) {
        isOrderGiftProduct = orderGiftProduct;
        return this;
    }

    public PosActivityProductPromotionEntity setProductPromotion(boolean productPromotion) {
        isProductPromotion = productPromotion;
        return this;
    }

    public PosActivityProductPromotionEntity setPromotionID(long promotionID) {
        this.promotionID = promotionID;
        return this;
    }

    /**
     * Copies all thirteen fields of the holder through the setters. The list reference is shared
     * with the holder rather than copied.
     */
    private PosActivityProductPromotionEntity(AttributePrefixEntity attributePrefixEntity) {
        setDiscountPriceProduct(attributePrefixEntity.isDiscountPriceProduct);
        setDiscountProduct(attributePrefixEntity.isDiscountProduct);
        setBuyGiftProduct(attributePrefixEntity.isBuyGiftProduct);
        setOrderGiftProduct(attributePrefixEntity.isOrderGiftProduct);
        setGiftProduct(attributePrefixEntity.isGiftProduct);
        setPromotionID(attributePrefixEntity.promotionID);
        setGiftAndDiscountProductInfoEntityArrayList(attributePrefixEntity. giftAndDiscountProductInfoEntityArrayList);
        setDiscountProductInfoPosition(attributePrefixEntity.discountProductInfoPosition);
        setProductPromotion(attributePrefixEntity.isProductPromotion);
        setHasIgnorePromotion(attributePrefixEntity.hasIgnorePromotion);
        setOnlyBuyGift(attributePrefixEntity.onlyBuyGift);
        setFreeMode(attributePrefixEntity.freeMode);
        setAddAmount(attributePrefixEntity.addAmount);
    }

    @Override
    public PosActivityProductPromotionEntity clone() {
        try {
            // Object.clone copies every field as it is, so at this point the clone still shares
            // the source's list.
            final PosActivityProductPromotionEntity clone = (PosActivityProductPromotionEntity) super.clone();
            if (giftAndDiscountProductInfoEntityArrayList != null) {
                // Replaces the shared list with a shallow copy. Adding or removing entries in the
                // clone then leaves the source's list alone, but the
                // GiftAndDiscountProductInfoEntity objects inside are still shared. A null list
                // stays null in the clone.
                clone.setGiftAndDiscountProductInfoEntityArrayList((ArrayList<GiftAndDiscountProductInfoEntity>) giftAndDiscountProductInfoEntityArrayList.clone());
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final static class AttributePrefixEntity {
        /**
         * 是否是买赠赠品
         */
        private boolean isBuyGiftProduct;
        /**
         * 是否是订单赠品
         */
        private boolean isOrderGiftProduct;
        /**
         * 是否是赠品
         */
        private boolean isGiftProduct;
        /**
         * 指定附加金额
         */
        private double addAmount;
        /**
         * 是否是打折商品
         */
        private boolean isDiscountProduct;
        /**
         * 是否是特价商品
         */
        private boolean isDiscountPriceProduct;
        /**
         * 活动ID
         */
        private long promotionID;
        /**
         * 折扣商品信息列表（包括特价）
         */
        private ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList;
        /**
         * 当前折扣商品，即折扣商品列表中有效的角标
         */
        private int discountProductInfoPosition;

        /**
         * 标识当前商品是否为任务商品信息
         */
        private boolean isProductPromotion;

        /**
         * 标识当前的商品是否设置了忽略活动
         */
        private boolean hasIgnorePromotion;

        /**
         * 标识当前商品是否是任务商品并且设置了只是买赠不打折
         */
        private boolean onlyBuyGift;

        private int freeMode;
    }
}
