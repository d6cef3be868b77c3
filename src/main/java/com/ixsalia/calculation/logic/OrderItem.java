/*
 * Represents one order line. init copies quantity, price, flags, taxes, attributes and ids from a
 * PosActivityProductEntity, and calculationItemPrice passes the line to its own OrderItemPrice.
 * The amount getters read from that OrderItemPrice, so getNetAmount returns 0 until a calculation
 * has run and afterwards holds the latest result. Setters return this for chaining, as in new
 * OrderItem().setQuantity(2).setSalePrice(5).
 */
package com.ixsalia.calculation.logic;

import com.ixsalia.calculation.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.Product;
import com.ixsalia.db.entity.Tax;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItem  implements Serializable {

    private Product product;
    private double quantity;       //数量
    private double salePrice;
    private boolean isGiftProduct;  //是否是赠送商品
    private boolean isMember;
    private boolean isNotDiscount;  //是否不参与整单折扣
    private boolean isOrderGiftProduct;  //是否是全单赠送商品
    private boolean isOrderPromotionDiscount;      //是否参与优惠分摊
    private boolean isScaleCodeAmountProduct;  //是否称重商品

    /**
     * May be null. OrderItemPrice replaces null with 100.00 before it computes the attribute
     * price.
     */
    private Double discountAttribute;
    private long productType;
    private long promotionID;
    private long productID;

    /**
     * If init or the setter stores null, getTaxArrayList replaces it with an empty list on first
     * read.
     */
    private ArrayList<? extends Tax> taxArrayList;
    private ArrayList<? extends Attribute> attributeList;

    /**
     * Owned by this line and reused across calculations, so values such as the net amount persist
     * between calls.
     */
    private OrderItemPrice orderItemPrice = new OrderItemPrice();

    public int priceType;

    private ArrayList<OrderItem> orderItems = new ArrayList<>();
    private Discount discountEntity = new Discount();

    public void calculationItemPrice(boolean isMember, boolean priceNotContainAttributePrice) {
        // isMember chooses the pricing path. With false, the net amount is set to quantity × (sale
        // price + attribute price). With true, quantity × attribute price is added to the current
        // net amount. The second flag only chooses the quantity source on the member path.
        orderItemPrice.getCalculationItemPrice(this, isMember, priceNotContainAttributePrice);
    }

    public ArrayList<? extends Attribute> getAttributeList() {
        return attributeList;
    }

    public OrderItem setAttributeList(ArrayList<? extends Attribute> attributeList) {
        this.attributeList = attributeList;
        return this;
    }

    public Double getDiscountAttribute() {
        return discountAttribute;
    }

    public OrderItem setDiscountAttribute(Double discountAttribute) {
        this.discountAttribute = discountAttribute;
        return this;
    }

    public double getExcludeTaxAmount() {
        return orderItemPrice.getExcludeTaxAmount();
    }

    public double getIncludeTaxAmount() {
        return orderItemPrice.getIncludeTaxAmount();
    }

    /**
     * 需在调用计算金额计算方法后调用
     */
    public double getNetAmount() {
        return orderItemPrice.getNetAmount();
    }

    public double getSumTaxAmount() {
        return orderItemPrice.getSumTaxAmount();
    }

    public OrderItemPrice getOrderItemPrice() {
        return orderItemPrice;
    }

    public OrderItem setOrderItemPrice(OrderItemPrice orderItemPrice) {
        this.orderItemPrice = orderItemPrice;
        return this;
    }

    public double getNetPrice() {
        return orderItemPrice.getNetPrice();
    }

    public double getOriginPrice() {
        return orderItemPrice.getOriginPrice();
    }

    public int getPriceType() {
        return priceType;
    }

    public OrderItem setPriceType(int priceType) {
        this.priceType = priceType;
        return this;
    }

    public boolean isGiftProduct() {
        return isGiftProduct;
    }

    public OrderItem setGiftProduct(boolean giftProduct) {
        isGiftProduct = giftProduct;
        return this;
    }

    public Product getProduct() {
        return product;
    }

    public OrderItem setProduct(Product product) {
        this.product = product;
        return this;
    }

    public long getProductID() {
        return productID;
    }

    public OrderItem setProductID(long productID) {
        this.productID = productID;
        return this;
    }

    public long getProductType() {
        return productType;
    }

    public OrderItem setProductType(long productType) {
        this.productType = productType;
        return this;
    }

    public double getQuantity() {
        return quantity;
    }

    public OrderItem setQuantity(double quantity) {
        this.quantity = quantity;
        return this;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public OrderItem setSalePrice(double salePrice) {
        this.salePrice = salePrice;
        return this;
    }

    public ArrayList<? extends Tax> getTaxArrayList() {
        // Replaces null with an empty list, so this getter never returns null and OrderItemPrice
        // always has a list for the tax and service-fee steps.
        if (taxArrayList == null) {
            taxArrayList = new ArrayList<>();
        }
        return taxArrayList;
    }

    public OrderItem setTaxArrayList(ArrayList<? extends Tax> taxArrayList) {
        this.taxArrayList = taxArrayList;
        return this;
    }

    public OrderItem init(PosActivityProductEntity entity) {
        // A new Product is built from the entity's name and price on every init.
        product = new Product(entity.getProductName(), entity.getPrice());
        quantity = entity.getSalesVolumes();
        taxArrayList = entity.getTaxList();
        attributeList = entity.getAllProductAttributeRuleEntities();
        if (entity.isPriceTypeNegPrice()) {// 是负数标志
            // The price is negated: a flagged 8.0 becomes -8.0, and with quantity 2 and attribute
            // price 0 the non-member net amount is -16.0.
            salePrice = -entity.getSalesPrice();
        } else {
            salePrice = entity.getSalesPrice();
        }

        isNotDiscount = entity.isNotDiscount();
        isOrderPromotionDiscount = entity.isPromotionDiscount();
        isMember = entity.isUseMemberPrice();
        isGiftProduct = entity.isGiftProduct();
        isOrderGiftProduct = entity.isFormBuyOrderGift();
        // promotionID is 0 when the entity has no promotion entity.
        promotionID = entity.getPosActivityProductPromotionEntity() == null ?
                0 : entity.getPosActivityProductPromotionEntity().getPromotionID();
        discountAttribute = entity.getDiscountAttribute();
        productType = entity.getTypeID();
        productID = entity.getID();
        // Returns this so init can be chained with calculationItemPrice, as Order.init does.
        return this;
    }

    public boolean isNotDiscount() {
        return isNotDiscount;
    }

    public OrderItem setNotDiscount(boolean notDiscount) {
        isNotDiscount = notDiscount;
        return this;
    }

    public boolean isOrderGiftProduct() {
        return isOrderGiftProduct;
    }

    public OrderItem setOrderGiftProduct(boolean orderGiftProduct) {
        isOrderGiftProduct = orderGiftProduct;
        return this;
    }

    public boolean isOrderPromotionDiscount() {
        return isOrderPromotionDiscount;
    }

    public OrderItem setOrderPromotionDiscount(boolean orderPromotionDiscount) {
        isOrderPromotionDiscount = orderPromotionDiscount;
        return this;
    }

    public OrderItem setPromotionID(long promotionID) {
        this.promotionID = promotionID;
        return this;
    }

    public long getPromotionID() {
        return promotionID;
    }

    /**
     * Writes straight into orderItemPrice. The next non-member calculation overwrites this value,
     * while a member calculation adds the attribute part on top of it.
     */
    public void setNetAmount(double amount){
        orderItemPrice.setNetAmount(amount);
    }
}
