/*
 * Splits a line price into its pre-tax part and an added-tax part, based on the tax types. Type-1
 * taxes are treated as included in the price and are backed out of it. Type-0 taxes are charged on
 * top of the resulting pre-tax price. calculationPriceTaxCharge writes the results into fields
 * that the getters read. The chainable setters let callers overwrite those fields directly.
 */
package com.ixsalia.calculation.logic;

import com.ixsalia.db.entity.Tax;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxItem implements Serializable {
    // 基础价格
    private double baseAmount;
    // 附加费
    private double taxAmount;
    // 去除附加费后的金额(不含附加费的金额)
    private double amountOfNoTax;
    // 附加费金额
    private double amountOfAddPrice;
    // 未计算输入折扣金额的不含附加费的金额。
    private double unDiscountAmountOfNoTax;
    // 未计算输入折扣金额的附加费金额。
    private double unDiscountAmountOfAddPrice;

    public void getTaxAmount() {

    }

    /**
     * 计算 不含附加费的金额 和 附加费金额
     * <p>
     * 类型为1的附加费已含在价格中： <br>
     * - 原价格 = (总价 - 固定金额汇总) ÷ (1 + 比例汇总) <br>
     * 类型为0的附加费另外加收： <br>
     * - 附加费 = 原价格 × 比例汇总 + 固定金额汇总 <br>
     */
    public void calculationPriceTaxCharge(double qty, ArrayList<? extends Tax> taxList, double price) {
        // This early return leaves the two unDiscount fields unchanged.
        if (taxList == null || taxList.isEmpty() || price == 0) {
            amountOfAddPrice = 0;
            amountOfNoTax = price;
            return;
        }
        double taxFixedAmount = 0;  //附加费固定金额汇总(用于抵消价格)
        double taxPercent = 0;  //附加费比例汇总(用于抵消价格)
        String taxName = "";
        double surcharge = 0;  //附加费固定金额汇总
        double taxRate = 0;    //附加费比例汇总
        // Taxes with any type other than 0 or 1 are ignored. Their names are not collected and
        // they are not counted.
        for (Tax tax : taxList) {
            switch (tax.getTaxType()) {
                case 0:
                    taxName = taxName + (StringUtils.isBlank(taxName) ? "" : "/") + tax.getTaxName();
                    if (tax.isProportionOfSalesPriceTaxModeType()) {
                        taxRate += tax.getTaxPercent();
                    } else {
                        surcharge += qty * tax.getTaxFixedAmount();
                        // The unDiscount fields are added to with += and are never cleared by this
                        // method, so they add up across calls on the same instance. Apart from
                        // this method, only the setters change them.
                        unDiscountAmountOfAddPrice += tax.getTaxFixedAmount() * qty;
                    }
                    break;
                case 1:
                    taxName = taxName + (StringUtils.isBlank(taxName) ? "" : "/") + tax.getTaxName();
                    if (tax.isProportionOfSalesPriceTaxModeType()) {
                        taxPercent += tax.getTaxPercent();
                    } else {
                        taxFixedAmount += tax.getTaxFixedAmount() * qty;
                        unDiscountAmountOfNoTax += tax.getTaxFixedAmount() * qty;
                    }
                    break;
            }
        }
        double normalPrice = price;
        //把含税的算成不含税
        normalPrice = (normalPrice - taxFixedAmount) / (1 + taxPercent / 100);
        amountOfNoTax = normalPrice;
        surcharge += normalPrice * taxRate / 100;
        amountOfAddPrice = surcharge;
    }

    public double getAmountOfAddPrice() {
        return amountOfAddPrice;
    }

    public double getAmountOfNoTax() {
        return amountOfNoTax;
    }

    public double getUnDiscountAmountOfNoTax() {
        return unDiscountAmountOfNoTax;
    }

    public double getUnDiscountAmountOfAddPrice() {
        return unDiscountAmountOfAddPrice;
    }

    /**
     * Each setter returns this, so several overrides can be chained on one instance.
     */
    public TaxItem setAmountOfAddPrice(double amountOfAddPrice) {
        this.amountOfAddPrice = amountOfAddPrice;
        return this;
    }

    public TaxItem setAmountOfNoTax(double amountOfNoTax) {
        this.amountOfNoTax = amountOfNoTax;
        return this;
    }

    public TaxItem setUnDiscountAmountOfAddPrice(double unDiscountAmountOfAddPrice) {
        this.unDiscountAmountOfAddPrice = unDiscountAmountOfAddPrice;
        return this;
    }

    public TaxItem setUnDiscountAmountOfNoTax(double unDiscountAmountOfNoTax) {
        this.unDiscountAmountOfNoTax = unDiscountAmountOfNoTax;
        return this;
    }
}
