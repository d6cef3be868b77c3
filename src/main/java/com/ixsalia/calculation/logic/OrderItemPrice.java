/*
 * Computes one order line's amounts. getCalculationItemPrice copies the sale price, quantity,
 * origin price and discount attribute from the OrderItem, derives an attribute price, computes the
 * net amount, and passes that net amount to the TaxItem and ServiceFeeItem it owns. itemNetAmount
 * is kept between calls, and the member path relies on this because it adds to the existing value.
 */
package com.ixsalia.calculation.logic;

import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.Tax;

import pricing.TaxIdUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItemPrice implements Serializable {

    private TaxItem taxItem = new TaxItem();
    private ServiceFeeItem serviceFeeItem = new ServiceFeeItem();

    private OrderItem orderItem;
    private double quantity, excludeTaxAmount, includeTaxAmount;    //数量，不含税额，含税额
    private double originPrice;
    /**
     * 数量×不含税额
     * 数量×含税额
     */
    private double sumTaxAmount;
    /**
     * 销售金额
     */
    private double itemNetAmount;
    /**
     * 进价
     */
    private double netPrice;
    private double attributePrice;
    /**
     * 零售金额
     */
    private double salePrice;
    /**
     * Overwritten from the item on every calculation. A null value becomes 100.00 before the
     * attribute price is computed.
     */
    private Double discountAttribute;

    private void calculateAttributePrice(double price, ArrayList<? extends Attribute> attributeList) {
        if (discountAttribute == null) {
            discountAttribute = 100.00;
        }
        // A new loader and a default parameter object are created on every call; nothing is cached
        // in this class.
        AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleLoader().createResult(new AttributePriceRuleLoader.AttributePriceRuleParam()).getSetting();
        attributePrice = TaxIdUtils.calculateAttributePrice(discountAttribute, price, attributeList, attributePriceRuleSetting);
    }

    private void calculateTaxCharge(double quantity, ArrayList<? extends Tax> taxArrayList, double itemNetAmount) {
        taxItem.calculationPriceTaxCharge(quantity, taxArrayList, itemNetAmount);
    }

    private void calculateServiceFeeTax(double quantity, ArrayList<? extends Tax> taxArrayList, double itemAmount) {
        serviceFeeItem.calculateServiceFeeTax(quantity, taxArrayList, itemAmount);
    }

    private void calculateItemNetAmount(OrderItem orderItem, boolean isMember, boolean isOrderDiscount) {
        // The member path adds to the existing itemNetAmount. For example, 30 set earlier by
        // setNetAmount, with quantity 3 and attribute price 2, gives 36, and a second member call
        // adds another 6. isOrderDiscount only chooses between orderItem.getQuantity() and the
        // copied quantity, which are equal right after loadFromOrderItem.
        if (isMember) {
            // 在已有金额上累加属性价
            if (isOrderDiscount) {
                itemNetAmount = orderItem.getQuantity() * attributePrice + itemNetAmount;
            } else {
                itemNetAmount = quantity * attributePrice + itemNetAmount;
            }
        } else {
            // The non-member path discards any earlier value: quantity 3 × (10 + 2) gives 36.
            itemNetAmount = orderItem.getQuantity() * getSalesPriceContainAttribute();
        }
    }

    /**
     * Needs orderItem to be set and its product to be non-null; otherwise
     * getProduct().getProductPrice() throws NullPointerException.
     */
    private void loadFromOrderItem() {
        salePrice = orderItem.getSalePrice();
        quantity = orderItem.getQuantity();
        originPrice = orderItem.getProduct().getProductPrice();
        discountAttribute = orderItem.getDiscountAttribute();
    }

    public double getAttributePrice() {
        return attributePrice;
    }

    public double getExcludeTaxAmount() {
        return excludeTaxAmount;
    }

    public double getIncludeTaxAmount() {
        return includeTaxAmount;
    }

    public double getNetAmount() {
        return itemNetAmount;
    }

    /**
     * 仅该项优惠后使用
     */
    public OrderItemPrice setNetAmount(double itemNetAmount) {
        this.itemNetAmount = itemNetAmount;
        return this;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public double getSalesPriceContainAttribute() {
        return salePrice + attributePrice;
    }

    public ServiceFeeItem getServiceFeeItem() {
        return serviceFeeItem;
    }

    public double getSumTaxAmount() {
        return sumTaxAmount;
    }

    public TaxItem getTaxItem() {
        return taxItem;
    }

    public void getCalculationItemPrice(OrderItem orderItem) {
        getCalculationItemPrice(orderItem, false, false);
    }

    public void getCalculationItemPrice(OrderItem orderItem, boolean isOrderDiscount) {
        getCalculationItemPrice(orderItem, false, isOrderDiscount);
    }

    public void getCalculationItemPrice(OrderItem orderItem, boolean isMember, boolean isOrderDiscount) {
        this.orderItem = orderItem;
        // Order matters here. The item's fields must be loaded before the attribute price uses
        // salePrice, and the net amount must exist before the tax and service-fee steps receive
        // it.
        loadFromOrderItem();
        calculateAttributePrice(salePrice, orderItem.getAttributeList());
        calculateItemNetAmount(orderItem, isMember, isOrderDiscount);
        calculateTaxCharge(orderItem.getQuantity(), orderItem.getTaxArrayList(), itemNetAmount);
        calculateServiceFeeTax(orderItem.getQuantity(), orderItem.getTaxArrayList(), itemNetAmount);
    }
}
