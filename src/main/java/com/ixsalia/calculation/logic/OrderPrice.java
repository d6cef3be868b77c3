/*
 * Computes an order's totals and discounts from its items, grouped by product type. init supplies
 * the per-type discount tables and the promotion holder. calculationOrderPrice then walks the
 * items once, summing scalar totals and filling the per-type maps for amount, tax, service charge
 * and non-discountable parts, and finally works out the threshold reduction percent.
 * calculationActualDiscountPromotion reads those maps to apply the type or given discount and then
 * the reduction, recording per-type results and the two promotion amounts on the info entities
 * that getOrderDiscountInfo and getOrderReducedDiscountInfo return. Flags and tables must be in
 * place before calculationOrderPrice, since it reads them while accumulating.
 */
package com.ixsalia.calculation.logic;

import android.text.TextUtils;

import com.ixsalia.calculation.entity.CartLines;
import com.ixsalia.calculation.entity.ItemAmountMaps;
import com.ixsalia.calculation.entity.ProductSpec;
import com.ixsalia.db.entity.OrderPromotionInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Serializable, so every non-transient field type it holds must also be serializable
 * for the object to be written out.
 */
public class OrderPrice implements Serializable {

    /**
     * Reduction percent per member type of the promo line. Only calculationCommodityDiscount
     * writes it, and only when the threshold is met. It is read only when
     * calculationActualDiscountPromotion gets a null discount, and entries are never removed.
     */
    private HashMap<Long, Double> orderReducedDiscount = new HashMap<>();    // --满减促销后各商品类型的折扣
    /*--委托全局优惠信息--*/
    private OrderPromotionInfoEntity orderDiscountPromotionInfoEntity = new OrderPromotionInfoEntity();
    /*--满减优惠信息--*/
    private OrderPromotionInfoEntity orderReducePromotionInfoEntity = new OrderPromotionInfoEntity();

    /**
     * Taken from the first item whose service fee item has a non-empty name, and only while
     * service charges are being counted.
     */
    private String serviceChargeTaxName;//  ---- 服务费子税收名称
    /**
     * When true, items that also report isOrderPromotionDiscount are left out of
     * sumAmountPromotionUnDiscount. It is read during calculationOrderPrice and
     * calculationOrderDiscountPromotion, so set it before calling them.
     */
    private boolean isOrderPromotionDiscount;//--是否参与全局优惠
    private ArrayList<OrderItem> orderItemList;
    /**
     * Pre-tax service charge summed over items; reset and filled only by calculationOrderPrice,
     * and only when service charges are counted.
     */
    private double amountServiceCharge;//    --订单整体的服务费总额
    /**
     * Summed per type as the service charge scaled by the type discount, then by the reduction
     * percent.
     */
    private double amountServiceChargeDiscount;//    --优惠后服务费
    /**
     * Summed per type as the non-discountable taxed service charge plus the rest scaled by the
     * type discount, with that whole sum then scaled by the reduction percent.
     */
    private double amountServiceChargeTaxDiscount;//    --优惠后服务费*【1+税率】
    private double netAmount;
    private double orderReductionAmount;
    /**
     * Pre-tax amount per type; besides feeding the discount totals, it is the base the reduction
     * percent is derived from.
     */
    private HashMap<Long, Double> orderAmountOfNoTax = new HashMap<>();
    /**
     * Sum of each item's getAmountOfAddPrice per type, used as the tax base when tax is
     * discounted.
     */
    private HashMap<Long, Double> orderAmountTax = new HashMap<>();
    /**
     * Added to the fixed share that no percent scales, both in the taxed total and in the pre-tax
     * total.
     */
    private HashMap<Long, Double> orderUnDiscountAmountOfNoTax = new HashMap<>();//   --不优惠金额（不含税）
    private HashMap<Long, Double> orderUnDiscountAmountTax = new HashMap<>();//   --不优惠税额（含税）
    /**
     * Its keys drive the loop in calculationActualDiscountPromotion. calculationOrderPrice adds
     * each item's type here together with orderAmountOfNoTax and typeNoServiceChargeAmounts.
     */
    private HashMap<Long, Double> typeAmounts = new HashMap<>();        //--商品类型 vs  商品类型对应的全金额（未优惠、包含税额、退菜减折的金额、服务费、附加费）
    /**
     * This is the spend compared with the promo line's threshold.
     */
    private HashMap<Long, Double> typeNoServiceChargeAmounts = new HashMap<>();//	--商品类型 vs  商品类型对应的全金额（未优惠、包含税额、退菜减折、且不包含服务费，附加费）
    /**
     * These three service charge maps are filled only when service charges are counted; a missing
     * entry is read as 0.
     */
    private HashMap<Long, Double> typeServiceChargeAmounts = new HashMap<>();//	--商品类型 vs  商品类型对应的全金额服务费（不含税）
    private HashMap<Long, Double> typeAmountTaxServiceCharge = new HashMap<>();//	--商品类型 vs  商品类型对应的全金额服务费（含税）
    private HashMap<Long, Double> typeAmountNoDiscountTaxServiceCharge = new HashMap<>();//	--商品类型 vs  商品类型对应的全金额不打折服务费（含税）
    /**
     * Filled only for types with no entry in either discount table. calculationOrderPrice fills
     * this map and typeUnDiscountNotIncludeAmount together.
     */
    private HashMap<Long, Double> typeUnDiscountAmount = new HashMap<>();//--商品类型不打折金额（包含税額）
    private HashMap<Long, Double> typeUnDiscountNotIncludeAmount = new HashMap<>();//--商品类型不打折金额（不包含税額）
    /*****************************优惠计算***************************/
    private double sumAmountPromotionUnDiscount;// 商品类型可优惠促销总价
    /**
     * Sum over types of the pre-tax amount after both the type percent and the reduction percent.
     */
    private double productTypeDiscountIgnoreReducedAmount;
    /**
     * Sum of every item's amount: getAmountOfAddPrice plus net amount, plus service charge with
     * tax when counted.
     */
    private double sumAmountContainTaxOfAddPrice;// 商品类型总价
    /**
     * Sum of getAmountOfAddPrice over all items; reset by calculationOrderPrice.
     */
    private double sumTaxOfAddPrice;
    /**
     * Tax after both percents, summed per type by calculationActualDiscountPromotion.
     */
    private double sumTaxDiscount;
    /**
     * Full amounts of items flagged isNotDiscount.
     */
    private double sumAmountUnDiscount;// 不可打折总价
    /**
     * Added to by calculationOrderPrice but never reset there.
     */
    private double sumAmountOfNoTax;
    /**
     * Sum of item quantities, with negative quantities counted as 0.
     */
    private double totalQuantity;
    /**
     * Stays 100 until calculationActualDiscountPromotion sets it to the share of the order total
     * left after all discounts.
     */
    private double orderProductDiscount = 100.0;//    --总商品优惠百分比

    //    --商品类型 vs  商品类型对应的商品折扣后的实际金额（未优惠、包含税額、退菜减折、服务费+附加费---优惠后）
    private HashMap<Long, Double> discountTypeAmounts = new HashMap<>();
    //    --商品类型 vs  商品类型对应的商品折扣后的实际金额（未优惠、包含税額、退菜减折、不含服务费+附加费---优惠后）
    private HashMap<Long, Double> discountTypeNoServiceChargeAmounts = new HashMap<>();

    /**
     * Appended to each time calculationCommodityDiscount finds the threshold unmet. The merge
     * method does not append, and nothing here clears it.
     */
    private ArrayList<Long> ignoreReducedPromotionID = new ArrayList<>();//--未达到门槛而忽略的满减促销ID
    private Discount discount = new Discount();//	--全局优惠百分比

    /**
     * Supplies per-type percents in getItemDiscounts, a presence check in getItemPrices, and
     * receives the merged percents in getItemAmounts. It must be set through init before any
     * calculation reads it.
     */
    private ItemAmountMaps typeDiscount;//--每种商品类型的折扣
    /**
     * Its promo line gives the reduction's member types, threshold (getWeight) and amount off
     * (getPrice). Its regular line only supplies the name and id for the order discount info.
     */
    private CartLines discountReducePromotion;//    --每种折扣促销活动

    /**
     *
     * @param promotionDiscount  订单整体百分比优惠（例如8折：80.0，默认100）
     * @param typeDiscount //    --每种商品的折扣
     * @param discountReducePromotion    --每种折扣促销活动
     */
    public OrderPrice init(double promotionDiscount, final ItemAmountMaps typeDiscount, CartLines discountReducePromotion) {
        this.discount.setDiscountPercent(promotionDiscount);//	--百分比优惠折扣(比如10%)
        // Only the references are kept, so the merge method's clear and rewrite of getItemAmounts
        // changes the caller's object.
        this.typeDiscount = typeDiscount;
        this.discountReducePromotion = discountReducePromotion;

        // Returns this so that calls can be chained.
        return this;
    }

    /**
     * 获取全局优惠的实际金额
     *
     * @param promotionDiscount 折扣信息
     * @return 优惠后的总价
     */
    public double calculationActualAmountByOrderPromotionDiscount(final double promotionDiscount) {
        // Example: a total of 200 with 50 excluded and a percent of 80 gives 150 / 100 * 80 + 50 =
        // 170. The excluded part stays at full price.
        double discountAmountTotal = (sumAmountContainTaxOfAddPrice - sumAmountPromotionUnDiscount) / 100.0 * promotionDiscount;
        discountAmountTotal += sumAmountPromotionUnDiscount;
        return discountAmountTotal;
    }

    /**
     * @param discount 折扣信息
     * @return 优惠后的总价
     */
    public double calculationActualAmountByDiscount(final double discount) {
        // Same scaling, but the part kept at full price is sumAmountUnDiscount, the items flagged
        // isNotDiscount.
        double discountAmountTotal = (sumAmountContainTaxOfAddPrice - sumAmountUnDiscount) / 100.0 * discount;
        discountAmountTotal += sumAmountUnDiscount;
        return discountAmountTotal;
    }

    /**
     * @param discount 折扣信息
     * @return 可优惠促销部分打折后的总价
     */
    public double calculationActualReducedPromotion(final double discount) {
        // Same formula and result as calculationActualAmountByOrderPromotionDiscount for the same
        // percent.
        double discountAmountTotal = (sumAmountContainTaxOfAddPrice - sumAmountPromotionUnDiscount) / 100.0 * discount;
        discountAmountTotal += sumAmountPromotionUnDiscount;
        return discountAmountTotal;
    }

    /**
     * 计算满减促销对应商品类型的折扣
     */
    public void calculationCommodityDiscount() {
        // Nothing is computed when the promotion holder has no promo line.
        final ProductSpec productSpec = this.discountReducePromotion.getPromoLine();
        if (productSpec == null)
            return;
        double theAmount = 0;
        double newAmountTotal = 0;
        // Makes two sums over the member types, each scaled by the type's own percent (100 when it
        // has none). theAmount comes from taxed amounts without service charge and is checked
        // against the threshold. newAmountTotal comes from pre-tax amounts and is the base of the
        // percent. Members with no items in the order add nothing.
        for (final long productType : productSpec.getMemberIds()) {
            if (orderAmountOfNoTax.containsKey(productType)) {
                double counts = 1.0;
                if (typeDiscount.getItemDiscounts().containsKey(productType)) {
                    // A type percent of 90 becomes a factor of 0.9.
                    counts = typeDiscount.getItemDiscounts().get(productType) / 100.0;
                }
                newAmountTotal += orderAmountOfNoTax.get(productType) * counts * 100.0 / 100.0;
            }
            if (typeNoServiceChargeAmounts.containsKey(productType)) {
                double counts = 1.0;
                if (typeDiscount.getItemDiscounts().containsKey(productType)) {
                    counts = typeDiscount.getItemDiscounts().get(productType) / 100.0;
                }
                // Example: a taxed amount of 120 at type percent 90 adds 108, which meets a
                // threshold of 100, while its pre-tax 100 adds 90 to newAmountTotal.
                theAmount += typeNoServiceChargeAmounts.get(productType) * counts * 100.0 / 100.0;
            }
        }
        // 未达到满减门槛
        if (theAmount < productSpec.getWeight()) {
            // The id is added on every call that misses the threshold, so repeated calls can list
            // it more than once.
            ignoreReducedPromotionID.add(productSpec.getId());
            return;
        }

        // Example: productSpec.getPrice() of 20 over a pre-tax total of 100 gives (1 - 0.2) * 100 = 80.0.
        double discountPercent = (1.0 - (productSpec.getPrice() / newAmountTotal));
        discountPercent *= 100.0;
        for (final long productType : productSpec.getMemberIds()) {
            // Every member type gets the same percent, including ones with no items in this order.
            orderReducedDiscount.put(productType, discountPercent);
        }
    }

    /**
     * 将满减促销折扣合并到各商品类型的折扣中
     *
     * @return 合并后的商品类型折扣
     */
    public HashMap<Long, Double> calculationMergeOrderCommodityDiscount() {
        //--清除折扣优惠信息表
        typeDiscount.getItemAmounts().clear();
        // The merged map is rebuilt from typeDiscount.getItemDiscounts() each time, so repeated calls do not
        // compound discounts.
        typeDiscount.getItemAmounts().putAll(typeDiscount.getItemDiscounts());
        // Without a promo line, the result holds just the plain type percents.
        final ProductSpec productSpec = this.discountReducePromotion.getPromoLine();
        if (productSpec == null)
            return typeDiscount.getItemAmounts();
        double theAmount = 0;
        double newAmountTotal = 0;
        // The sums and the threshold check match calculationCommodityDiscount, so both agree on
        // whether the reduction applies.
        for (final long productType : productSpec.getMemberIds()) {
            if (orderAmountOfNoTax.containsKey(productType)) {
                double counts = 1.0;
                if (typeDiscount.getItemDiscounts().containsKey(productType)) {
                    counts = typeDiscount.getItemDiscounts().get(productType) / 100.0;
                }
                newAmountTotal += orderAmountOfNoTax.get(productType) * counts * 100.0 / 100.0;
            }
            if (typeNoServiceChargeAmounts.containsKey(productType)) {
                double counts = 1.0;
                if (typeDiscount.getItemDiscounts().containsKey(productType)) {
                    counts = typeDiscount.getItemDiscounts().get(productType) / 100.0;
                }
                theAmount += typeNoServiceChargeAmounts.get(productType) * counts * 100.0 / 100.0;
            }
        }
        // 未达到满减门槛
        if (theAmount < productSpec.getWeight()) {
            // Below the threshold the plain type percents are returned, and no id is recorded as
            // ignored.
            return typeDiscount.getItemAmounts();
        }
        double discountPercent = (1.0 - (productSpec.getPrice() / newAmountTotal));
        discountPercent *= 100.0;
        for (final long productType : productSpec.getMemberIds()) {
            double oldDiscount = discountPercent;
            if (typeDiscount.getItemAmounts().containsKey(productType)) {
                // The two percents combine by multiplication: type 90 and reduction 80 give 90 /
                // 100 * 80 = 72. A member type with no percent of its own takes the reduction
                // percent unchanged.
                oldDiscount = typeDiscount.getItemAmounts().get(productType) / 100.0 * discountPercent / 100.0 * 100.0;
            }
            typeDiscount.getItemAmounts().put(productType, oldDiscount);
        }
        // Returns the map held inside typeDiscount itself, so changes by the caller alter it.
        return typeDiscount.getItemAmounts();
    }

    // --计算订单可优惠促销的商品总额
    public void calculationOrderDiscountPromotion(ArrayList<OrderItem> orderItemList, boolean isCalculateServerAmount) {
        double serviceCharge;
        double amount;
        // Only this total is reset. It is rebuilt with the same inclusion rule
        // calculationOrderPrice uses, so calling this after changing the flag refreshes it without
        // redoing the rest.
        sumAmountPromotionUnDiscount = 0;
        for (OrderItem orderItem : orderItemList) {
            if (isCalculateServerAmount) {
                serviceCharge = orderItem.getOrderItemPrice().getServiceFeeItem().getServiceChargeAndTax();
            } else {
                serviceCharge = 0;
            }
            amount = (orderItem.getOrderItemPrice().getTaxItem().getAmountOfAddPrice() + orderItem.getNetAmount() + serviceCharge);
            // 参与全局优惠的商品不计入
            if (orderItem.isOrderPromotionDiscount() && isOrderPromotionDiscount) {
                // An item is skipped only when both it and this order take part in the order-wide
                // discount.
                continue;
            }
            sumAmountPromotionUnDiscount += amount;
        }
    }

    /**
     * calculate the price
     *
     * @param promotionReference 订单商品列表
     */
    public void calculationOrderPrice(final ArrayList<OrderItem> promotionReference, boolean isCalculateServerAmount) {
        /*---
        计算数量、合计
        计算税
	---*/
        sumAmountUnDiscount = 0;
        // Only these scalar totals are reset. sumAmountOfNoTax, serviceChargeTaxName and every
        // per-type map keep adding to what an earlier call stored.
        sumAmountPromotionUnDiscount = 0;
        sumAmountContainTaxOfAddPrice = 0;
        sumTaxOfAddPrice = 0;
        sumServiceChargeAndTax = 0;
        amountServiceCharge = 0;
        totalQuantity = 0;
        double serviceCharge, amount;
        for (OrderItem orderItem : promotionReference) {
            // With the flag off the service charge is zero, so typeAmounts and
            // typeNoServiceChargeAmounts get equal additions and the service charge maps stay
            // untouched.
            if (isCalculateServerAmount) {
                serviceCharge = orderItem.getOrderItemPrice().getServiceFeeItem().getServiceChargeAndTax();
                amountServiceCharge += orderItem.getOrderItemPrice().getServiceFeeItem().getAmountServiceCharge();
                sumServiceChargeAndTax += serviceCharge;
                // TextUtils.isEmpty treats both null and "" as empty, so an item without a name
                // leaves the field open for the next item.
                if (TextUtils.isEmpty(serviceChargeTaxName)) {
                    this.serviceChargeTaxName = orderItem.getOrderItemPrice().getServiceFeeItem().getServiceChargeTaxName();
                }
            } else {
                serviceCharge = 0;
            }
            // 负数量按0计算
            totalQuantity += (orderItem.getQuantity() < 0L ? 0 : orderItem.getQuantity());
            sumAmountOfNoTax += orderItem.getOrderItemPrice().getTaxItem().getAmountOfNoTax();
            sumTaxOfAddPrice += orderItem.getOrderItemPrice().getTaxItem().getAmountOfAddPrice();
            // Example: getAmountOfAddPrice 10 plus net amount 100 plus service charge 5 gives 115
            // for typeAmounts, and 110 for typeNoServiceChargeAmounts.
            amount = (orderItem.getOrderItemPrice().getTaxItem().getAmountOfAddPrice() + orderItem.getNetAmount() + serviceCharge);
            if (orderItem.isNotDiscount())
                sumAmountUnDiscount += amount;

            // Gift items add nothing to discountTypeCount; the other items add their quantity, or
            // 0 when it is negative.
            if (!orderItem.isGiftProduct())
                calculationOrderProductTypeAmount(orderItem, discountTypeCount, (orderItem.getQuantity() < 0L ? 0L : orderItem.getQuantity()));

            // Each item adds to typeAmounts, typeNoServiceChargeAmounts and orderAmountOfNoTax
            // under its type, which keeps the key rule that calculationActualDiscountPromotion
            // relies on.
            calculationOrderProductTypeAmount(orderItem, typeAmounts, amount);
            calculationOrderProductTypeAmount(orderItem, typeNoServiceChargeAmounts, amount - serviceCharge);
            if (isCalculateServerAmount) {
                calculationOrderProductTypeAmount(orderItem, typeServiceChargeAmounts, orderItem.getOrderItemPrice().getServiceFeeItem().getAmountServiceCharge());
                calculationOrderProductTypeAmount(orderItem, typeAmountTaxServiceCharge, orderItem.getOrderItemPrice().getServiceFeeItem().getAmountTaxServiceCharge());
                calculationOrderProductTypeAmount(orderItem, typeAmountNoDiscountTaxServiceCharge, orderItem.getOrderItemPrice().getServiceFeeItem().getAmountNoDiscountTaxServiceCharge());
            }
            calculationOrderProductTypeAmount(orderItem, orderAmountOfNoTax, orderItem.getOrderItemPrice().getTaxItem().getAmountOfNoTax());
            calculationOrderProductTypeAmount(orderItem, orderAmountTax, orderItem.getOrderItemPrice().getTaxItem().getAmountOfAddPrice());
            calculationOrderProductTypeAmount(orderItem, orderUnDiscountAmountOfNoTax, orderItem.getOrderItemPrice().getTaxItem().getUnDiscountAmountOfNoTax());
            calculationOrderProductTypeAmount(orderItem, orderUnDiscountAmountTax, orderItem.getOrderItemPrice().getTaxItem().getUnDiscountAmountOfAddPrice());

            // 参与全局优惠的商品不计入可优惠促销总价
            if (!orderItem.isOrderPromotionDiscount() || !isOrderPromotionDiscount) {
                // The same inclusion rule as calculationOrderDiscountPromotion, written the other
                // way round.
                sumAmountPromotionUnDiscount += amount;
            }
            // A type counts as non-discountable only when it has no entry in either
            // typeDiscount.getItemDiscounts() or typeDiscount.getItemPrices().
            if (!typeDiscount.getItemDiscounts().containsKey(orderItem.getProductType()) && !typeDiscount.getItemPrices().containsKey(orderItem.getProductType())) {
                // These amounts become part of the fixed, full-price share in
                // calculationActualDiscountPromotion.
                calculationOrderProductTypeAmount(orderItem, typeUnDiscountAmount, amount);
                calculationOrderProductTypeAmount(orderItem, typeUnDiscountNotIncludeAmount, orderItem.getOrderItemPrice().getTaxItem().getAmountOfNoTax());
            }
//            实收为商品总额加上稅
            sumAmountContainTaxOfAddPrice += amount;
        }
        // Runs last because it reads the finished orderAmountOfNoTax and
        // typeNoServiceChargeAmounts; it needs typeDiscount and discountReducePromotion already
        // set.
        calculationCommodityDiscount();
    }

    /**
     * Adds amount to the entry for the item's product type, starting from 0 when the type is
     * absent.
     */
    public void calculationOrderProductTypeAmount(OrderItem orderItem, HashMap<Long, Double> typeAmounts,
            double amount) {
        double orderTotal = (typeAmounts.containsKey(orderItem.getProductType())) ? typeAmounts.get(orderItem.getProductType()) : 0;
        orderTotal += amount;
        typeAmounts.put(orderItem.getProductType(), orderTotal);
    }

    /**
     * 按各商品类型自身的折扣计算
     *
     * @return 优惠后的商品总额
     */
    public double calculationActualDiscountPromotion() {
        // Passing null makes each type use its own percent and its reduction percent.
        return calculationActualDiscountPromotion(null);
    }

    /**
     * 获取订单全局优惠实际优惠并且实际的百分比
     *
     * @param discount 折扣百分比，为null时使用各商品类型自身的折扣
     * @return 优惠后的商品总额
     */
    public double calculationActualDiscountPromotion(Double discount) {
        double amountTotal = 0;
        // These totals restart at zero on each call, and so do the amounts of the two promotion
        // info entities.
        amountServiceChargeDiscount = amountServiceChargeTaxDiscount = sumTaxDiscount = productTypeDiscountIgnoreReducedAmount = 0;
        orderDiscountPromotionInfoEntity.setPromotionAmount(0.0);
        orderDiscountPromotionInfoEntity.setPromotionNotIncludeTaxAmount(0.0);
        orderReducePromotionInfoEntity.setPromotionAmount(0.0);
        orderReducePromotionInfoEntity.setPromotionNotIncludeTaxAmount(0.0);
        // Only types present in typeAmounts are visited, so a type that appears only in other maps
        // adds nothing.
        for (Map.Entry<Long, Double> item : typeAmounts.entrySet()) {
            final long productPropertiesID = item.getKey();
            double amount = item.getValue();
            // Unboxed without a check: a type in typeAmounts that is missing from
            // orderAmountOfNoTax or typeNoServiceChargeAmounts throws NullPointerException.
            final double amountOfNoTax = orderAmountOfNoTax.get(productPropertiesID);
            final double noServiceChargeActualAmountTotal = typeNoServiceChargeAmounts.get(productPropertiesID);
            final double amountOfServiceCharge = typeServiceChargeAmounts.containsKey(productPropertiesID) ? typeServiceChargeAmounts.get(productPropertiesID) : 0;
            final double amountTaxOfServiceCharge = typeAmountTaxServiceCharge.containsKey(productPropertiesID) ? typeAmountTaxServiceCharge.get(productPropertiesID) : 0;
            final double amountNoDiscountTaxOfServiceCharge = typeAmountNoDiscountTaxServiceCharge.containsKey(productPropertiesID) ? typeAmountNoDiscountTaxServiceCharge.get(productPropertiesID): 0;
            final double orderAmountOfTax = orderAmountTax.containsKey(productPropertiesID) ? orderAmountTax.get(productPropertiesID) : 0;
            final double unDiscountAmountTax = orderUnDiscountAmountTax.containsKey(productPropertiesID) ? orderUnDiscountAmountTax.get(productPropertiesID) : 0;
            final double unDiscountAmountOfNoTax = orderUnDiscountAmountOfNoTax.containsKey(productPropertiesID) ? orderUnDiscountAmountOfNoTax.get(productPropertiesID): 0;
            // With a null discount each type uses its own entry in typeDiscount.getItemDiscounts(), or 100 when
            // it has none. Otherwise the one given percent is used for every type.
            final double typeOrderDiscount = (discount == null) ? (typeDiscount.getItemDiscounts().containsKey(productPropertiesID) ? typeDiscount.getItemDiscounts().get(productPropertiesID) : 100) : discount;
            double reducedDiscount;//--数量满减后的优惠折扣
            // A given discount is applied once, as the type discount, and no reduced discount is
            // added on top. So 80 leaves 80% of the discountable part.
            if (discount == null) {
                reducedDiscount = ((orderReducedDiscount.containsKey(productPropertiesID)) ? orderReducedDiscount.get(productPropertiesID) : 100);
            } else {
                reducedDiscount = 100;
            }
            double unDiscountAmount = 0, unDiscountAmountOfNotIncludeTax = 0;
            // typeUnDiscountNotIncludeAmount is read unchecked here because calculationOrderPrice
            // fills it together with typeUnDiscountAmount.
            if(typeUnDiscountAmount.containsKey(productPropertiesID)) {
                unDiscountAmount = typeUnDiscountAmount.get(productPropertiesID);
                unDiscountAmountOfNotIncludeTax = typeUnDiscountNotIncludeAmount.get(productPropertiesID);
            }
            // This fixed share is never scaled by either percent. It is the amount of a type
            // outside the discount tables, plus the per-type non-discountable tax, pre-tax amount
            // and taxed service charge.
            unDiscountAmount += unDiscountAmountTax + unDiscountAmountOfNoTax + amountNoDiscountTaxOfServiceCharge;
            unDiscountAmountOfNotIncludeTax+=unDiscountAmountOfNoTax;
            // Example: a full amount of 200, a fixed share of 50 and a percent of 80 give 50 + 150
            // / 100 * 80 = 170, and 30 goes to the order discount amount.
            amount = unDiscountAmount + (amount - unDiscountAmount) / 100.0 * typeOrderDiscount;
            // The pre-tax amount is scaled whole, with no fixed share taken out, unlike the taxed
            // amount.
            final double amountOfNoTaxDiscount = amountOfNoTax / 100.0 * typeOrderDiscount;
            final double actualAmount = unDiscountAmount + (noServiceChargeActualAmountTotal - unDiscountAmount) / 100.0 * typeOrderDiscount;
            final double serviceChargeDis = amountOfServiceCharge * typeOrderDiscount / 100.0;
            final double serviceChargeTaxDis =  amountNoDiscountTaxOfServiceCharge + (amountTaxOfServiceCharge - amountNoDiscountTaxOfServiceCharge) * typeOrderDiscount / 100.0;
            final double taxDis = unDiscountAmountTax + (orderAmountOfTax - unDiscountAmountTax) * typeOrderDiscount / 100.0;
            orderDiscountPromotionInfoEntity.setPromotionAmount(orderDiscountPromotionInfoEntity.getPromotionAmount() + (item.getValue() - amount));
            orderDiscountPromotionInfoEntity.setPromotionNotIncludeTaxAmount(orderDiscountPromotionInfoEntity.getPromotionNotIncludeTaxAmount() + (amountOfNoTax - (amountOfNoTaxDiscount)));
            // Example continued: a reduction percent of 90 gives 50 + 120 / 100 * 90 = 158. That
            // adds 12 to the reduction amount, and 158 goes to the total and to
            // discountTypeAmounts.
            final double reducedAmount = unDiscountAmount + ((amount - unDiscountAmount) / 100.0) * reducedDiscount;
            // The pre-tax fixed share here is typeUnDiscountNotIncludeAmount plus the
            // non-discountable pre-tax amount.
            final double amountOfNoTaxActualAmount = unDiscountAmountOfNotIncludeTax + ((amountOfNoTaxDiscount - unDiscountAmountOfNotIncludeTax) / 100.0) * reducedDiscount;
            orderReducePromotionInfoEntity.setPromotionAmount(orderReducePromotionInfoEntity.getPromotionAmount() + (amount - reducedAmount));
            orderReducePromotionInfoEntity.setPromotionNotIncludeTaxAmount(orderReducePromotionInfoEntity.getPromotionNotIncludeTaxAmount() + (amountOfNoTaxDiscount - amountOfNoTaxActualAmount));
            // Entries are overwritten per visited type; entries for other types are left as they
            // were.
            discountTypeAmounts.put(productPropertiesID, reducedAmount);
            discountTypeNoServiceChargeAmounts.put(productPropertiesID, unDiscountAmount + ((actualAmount - unDiscountAmount) / 100.0) * reducedDiscount);
            amountTotal += reducedAmount;
            productTypeDiscountIgnoreReducedAmount += amountOfNoTaxActualAmount;
            // The service charge and tax figures apply the reduction percent on top of the type
            // percent already in them.
            amountServiceChargeDiscount += (serviceChargeDis * reducedDiscount / 100.0);
            amountServiceChargeTaxDiscount += serviceChargeTaxDis * reducedDiscount / 100.0;
            sumTaxDiscount += taxDis * reducedDiscount / 100.0;
        }
        // Example continued: 158 over an order total of 200 gives 79. The total includes service
        // charge when it was counted.
        orderProductDiscount = amountTotal / (sumAmountContainTaxOfAddPrice) * 100.0;
        return amountTotal;
    }

    public void getDiscountAmountServiceChargeTax(){
    }

    // --获取订单的实际优惠
    public OrderPromotionInfoEntity getOrderDiscountInfo() {
        // Returns null when the promotion holder has no regular line. Otherwise the name and id are
        // written onto the shared entity on every call.
        if (this.discountReducePromotion.getRegularLine() == null) {
            return null;
        }

        orderDiscountPromotionInfoEntity.setPromotionName(this.discountReducePromotion.getRegularLine().getName()).
                setPromotionID(this.discountReducePromotion.getRegularLine().getId());//--优惠信息
        // The amounts on the entity are the ones left by the last
        // calculationActualDiscountPromotion call, which zeroes and rebuilds them.
        return orderDiscountPromotionInfoEntity;
    }

    // --获取订单的满减优惠
    public OrderPromotionInfoEntity getOrderReducedDiscountInfo() {
        // Returns null when there is no promo line, the same line calculationCommodityDiscount
        // works from.
        if (this.discountReducePromotion.getPromoLine() == null) {
            return null;
        }
        orderReducePromotionInfoEntity.setPromotionName(this.discountReducePromotion.getPromoLine().getName()).
                setPromotionID(this.discountReducePromotion.getPromoLine().getId());//--优惠信息
        // Its amounts hold the reduction share from the last calculationActualDiscountPromotion
        // call.
        return orderReducePromotionInfoEntity;
    }

    public String getServiceChargeTaxName() {
        return serviceChargeTaxName;
    }

    public void setServiceChargeTaxName(String serviceChargeTaxName) {
        this.serviceChargeTaxName = serviceChargeTaxName;
    }

    public boolean isOrderPromotionDiscount() {
        return isOrderPromotionDiscount;
    }

    public OrderPrice setOrderPromotionDiscount(boolean orderPromotionDiscount) {
        isOrderPromotionDiscount = orderPromotionDiscount;
        return this;
    }

    /**
     * Example: 230 summed with 30 of service charge and tax gives 200; when service charges were
     * not counted, this matches the other total.
     */
    public double getSumAmountContainTaxOfAddPrice() {
        //--不包含服务费（含税）的总额
        return sumAmountContainTaxOfAddPrice - sumServiceChargeAndTax;
    }

    public double getSumAmountContainTaxOfAddPriceServerChargeOfPrice() {
        //--包含服务费的总额
        return sumAmountContainTaxOfAddPrice;
    }

    /**
     * Scales the summed tax by a percent: 20 at 80 gives 16.
     */
    public double getSumTaxOfAddPriceeByDiscount(double discount) {
        return sumTaxOfAddPrice / 100.0 * discount;
    }

    public double getTotalQuantity() {
        return totalQuantity;
    }

    /**
     * Returns the live map, so changes made by the caller affect later discount calculations.
     */
    public HashMap<Long,Double> getTypeAmounts() {
        return typeAmounts;
    }

    public double getAmountServiceCharge() {
        return amountServiceCharge;
    }

    /**
     * Each call rebuilds and overwrites typeDiscount.getItemAmounts() through the merge.
     */
    public HashMap<Long, Double> getTypeDiscount() {
        return calculationMergeOrderCommodityDiscount();
    }

    public OrderPrice setDiscountTypeAmounts(HashMap<Long, Double> discountTypeAmounts) {
        this.discountTypeAmounts = discountTypeAmounts;
        return this;
    }

    public HashMap<Long, Double> getDiscountTypeAmounts() {
        //--商品类型 vs  商品类型对应的商品折扣后的实际金额（未优惠、包含税額、退菜减折、服务费+附加费---优惠后）
        return discountTypeAmounts;
    }

    public OrderPrice setDiscountTypeNoServiceChargeAmounts(HashMap<Long, Double> discountTypeNoServiceChargeAmounts) {
        this.discountTypeNoServiceChargeAmounts = discountTypeNoServiceChargeAmounts;
        return this;
    }

    public HashMap<Long, Double> getDiscountTypeNoServiceChargeAmounts() {
        //--商品类型 vs  商品类型对应的商品折扣后的实际金额（未优惠、包含税額、退菜减折、不含服务费+附加费---优惠后）
        return discountTypeNoServiceChargeAmounts;
    }

    public double getSumTaxDiscount() {
        return sumTaxDiscount;
    }

    public OrderPrice setSumTaxDiscount(double sumTaxDiscount) {
        this.sumTaxDiscount = sumTaxDiscount;
        return this;
    }

    /**
     * calculationOrderPrice adds to the value set here rather than replacing it.
     */
    public OrderPrice setSumAmountOfNoTax(double sumAmountOfNoTax) {
        this.sumAmountOfNoTax = sumAmountOfNoTax;
        return this;
    }

    public ArrayList<Long> getIgnoreReducedPromotionID() {
        return ignoreReducedPromotionID;
    }

    /**
     * calculationCommodityDiscount appends to whichever list is set here.
     */
    public OrderPrice setIgnoreReducedPromotionID(ArrayList<Long> ignoreReducedPromotionID) {
        this.ignoreReducedPromotionID = ignoreReducedPromotionID;
        return this;
    }

    public double getSumAmountPromotionUnDiscount() {
        return sumAmountPromotionUnDiscount;
    }

    /**
     * 获取支付总额（实收总额）的实际折扣
     *
     * @return 折扣
     */
    public double getOrderProductDiscount() {
        return orderProductDiscount;
    }

    /**
     * Replaced by the next calculationActualDiscountPromotion call.
     */
    public OrderPrice setOrderProductDiscount(double orderProductDiscount) {
        this.orderProductDiscount = orderProductDiscount;
        return this;
    }

    public HashMap<Long, Double> getDiscountTypeCount() {
        //--折扣的商品数量
        return discountTypeCount;
    }

    public OrderPrice setDiscountTypeCount(HashMap<Long, Double> discountTypeCount) {
        this.discountTypeCount = discountTypeCount;
        return this;
    }

    public double getProductTypeDiscountIgnoreReducedAmount() {
        return productTypeDiscountIgnoreReducedAmount;
    }

    public OrderPrice setProductTypeDiscountIgnoreReducedAmount(double productTypeDiscountIgnoreReducedAmount) {
        this.productTypeDiscountIgnoreReducedAmount = productTypeDiscountIgnoreReducedAmount;
        return this;
    }

    public double getSumAmountUnDiscount() {
        //不可优惠的订单总价
        return sumAmountUnDiscount;
    }

    public double getSumAmountOfNoTax() {
        return sumAmountOfNoTax;
    }

    public double getSumTaxOfAddPrice() {
        return sumTaxOfAddPrice;
    }

    public double getSumServiceChargeAndTax() {
        return sumServiceChargeAndTax;
    }

    /**
     * Service charge with tax summed by calculationOrderPrice; getSumAmountContainTaxOfAddPrice
     * subtracts it from the overall total.
     */
    private double sumServiceChargeAndTax;
    private HashMap<Long, Double> discountTypeCount = new HashMap<>();  // --各商品类型的数量（不含赠品）

    public HashMap<Long, Double> getTypeUnDiscountAmount() {
        return typeUnDiscountAmount;
    }

    /**
     * Values set through this and the other discount-total setters are reset by the next
     * calculationActualDiscountPromotion call.
     */
    public OrderPrice setAmountServiceChargeDiscount(double amountServiceChargeDiscount) {
        this.amountServiceChargeDiscount = amountServiceChargeDiscount;
        return this;
    }

    public OrderPrice setAmountServiceChargeTaxDiscount(double amountServiceChargeTaxDiscount) {
        this.amountServiceChargeTaxDiscount = amountServiceChargeTaxDiscount;
        return this;
    }

    public double getAmountServiceChargeTaxDiscount() {
        return amountServiceChargeTaxDiscount;
    }

    public double getAmountServiceChargeDiscount() {
        return amountServiceChargeDiscount;
    }

    /**
     * Each key of the replacement map must also be in typeUnDiscountNotIncludeAmount, which
     * calculationActualDiscountPromotion reads unchecked.
     */
    public OrderPrice setTypeUnDiscountAmount(HashMap<Long, Double> typeUnDiscountAmount) {
        this.typeUnDiscountAmount = typeUnDiscountAmount;
        return this;
    }

    /**
     * The replacement's keys must also exist in orderAmountOfNoTax and typeNoServiceChargeAmounts,
     * or calculationActualDiscountPromotion fails on them.
     */
    public OrderPrice setTypeAmounts(HashMap<Long, Double> amounts) {
        this.typeAmounts = amounts;
        return this;
    }
}
