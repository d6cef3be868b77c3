/*
 * Turns activity product entities into priced order items and hands order-level pricing to a
 * single OrderPrice. init must run first: it rebuilds orderItems, prices each item, totals the
 * order-gift amount, and installs the ItemAmountMaps and CartLines that later calls pass to
 * OrderPrice.init. The discount flag set on this order reaches OrderPrice only when
 * calculationOrderDiscountPromotion or calculationOrderServiceCharge copies it across.
 */
package com.ixsalia.calculation.logic;

import com.ixsalia.calculation.entity.CartLines;
import com.ixsalia.calculation.entity.ItemAmountMaps;
import com.ixsalia.calculation.entity.PosActivityProductEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {

    private double orderFullGiftAmount;  //全单赠送商品总金额
    private ArrayList<OrderItem> orderItems = new ArrayList<>();
    private OrderPrice orderPrice = new OrderPrice();
    private FeeItem feeItem;
    private boolean isMember;
    private boolean isOrderPromotionDiscount; //是否参与整单折扣
    private ItemAmountMaps productType = new ItemAmountMaps();
    private CartLines promotionType = new CartLines();

    public void calculationOrderDiscountPromotion(boolean isMember) {
        orderPrice.setOrderPromotionDiscount(isOrderPromotionDiscount);
        orderPrice.calculationOrderDiscountPromotion(orderItems, isMember);
    }

    public void calculationOrderPrice(ArrayList<OrderItem> orderItems, boolean isOrderDiscount, boolean isMember) {
        // Works on the list passed in rather than on this order's orderItems, and does not call
        // orderPrice.init first.
        orderPrice.calculationOrderPrice(orderItems, isOrderDiscount);
    }

    public void calculationOrderServiceCharge(boolean isOrderDiscount, double pretax) {
        orderPrice.setOrderPromotionDiscount(isOrderPromotionDiscount);
        // pretax goes to OrderPrice.init together with the maps installed by the last init. No
        // price calculation runs here.
        orderPrice.init(pretax, productType, promotionType);
    }

    public double getOrderFullGiftAmount() {
        return orderFullGiftAmount;
    }

    public Order setOrderFullGiftAmount(double orderFullGiftAmount) {
        this.orderFullGiftAmount = orderFullGiftAmount;
        return this;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public Order setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
        return this;
    }

    public OrderPrice getOrderPrice() {
        return orderPrice;
    }

    public Order setOrderPrice(OrderPrice orderPrice) {
        this.orderPrice = orderPrice;
        return this;
    }

    public Order init(ArrayList<PosActivityProductEntity> entities) {
        // Passes the current productType and promotionType, so the maps from an earlier init stay
        // in place.
        return init(entities, productType, promotionType);
    }

    public boolean isOrderPromotionDiscount() {
        return isOrderPromotionDiscount;
    }

    public Order setOrderPromotionDiscount(boolean orderPromotionDiscount) {
        isOrderPromotionDiscount = orderPromotionDiscount;
        return this;
    }

    public void calculationOrderPrice(boolean isOrderDiscount) {
        // Reinitialises OrderPrice with the constant 100 in the place where
        // calculationOrderServiceCharge passes pretax, then prices orderItems.
        orderPrice.init(100, productType, promotionType).calculationOrderPrice(orderItems, isOrderDiscount);
    }

    public Order init(ArrayList<PosActivityProductEntity> entities, ItemAmountMaps itemAmountMaps, CartLines cartLines) {
        // A new list replaces the old one, so a list obtained earlier from getOrderItems no longer
        // belongs to this order.
        orderItems = new ArrayList<OrderItem>();
        orderFullGiftAmount = 0;
        for (PosActivityProductEntity item : entities) {
            // Meal-set entities are skipped before the gift check, so they add nothing to
            // orderFullGiftAmount and get no OrderItem.
            if (item.isProductOfMealSet()) continue;
            // The gift amount is added, so when several entities are order gifts their amounts
            // are summed.
            if (item.getPosActivityProductPromotionEntity() != null && item.getPosActivityProductPromotionEntity().isOrderGiftProduct()) {
                //计算全单赠送商品总金额
                orderFullGiftAmount += item.getAmountContainTaxOfAddPrice();
            }
            OrderItem orderItem = new OrderItem();
            // Each item is priced at once on the non-member path, so its net amount is quantity ×
            // (sale price + attribute price).
            orderItem.init(item).calculationItemPrice(false, false);
            orderItems.add(orderItem);
        }
        productType = itemAmountMaps;
        promotionType = cartLines;
        return this;
    }
}
