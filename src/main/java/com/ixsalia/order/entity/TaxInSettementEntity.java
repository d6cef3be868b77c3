/*
 * Keeps the running totals for one tax during settlement. An instance starts with given tax,
 * product and spareField1 amounts, and addAmount adds more amounts into those totals. The
 * constructors differ in which of taxType, taxModeType and taxFixedAmount they accept. Any of
 * these left out stays 0, and a taxModeType of 0 means proportional mode.
 */
package com.ixsalia.order.entity;

import androidx.annotation.Keep;

/**
 * 结算使用到的税收实体
 */
@Keep
public class TaxInSettementEntity {
    /**
     * 税收id
     */
    private long taxID;
    /**
     * 税收名称
     */
    private String taxName;
    /**
     * 税收比例
     */
    private double taxValue;
    /**
     * 税收的金额
     */
    private double amountOfTax;
    /**
     * 原始商品金额
     */
    private double amountOfProductList;
    /**
     * 用于记录收取的 菜品金额*菜品收取的税收比例
     */
    private double spareField1;

    /**
     * Constructors that do not take this value set it to 0.
     */
    private int taxType;

    /**
     * 税收模式：0 为比例，售价百分比；定额时使用固定金额 taxFixedAmount
     */
    private int taxModeType;
    /**
     * 定额税收的 固定金额
     */
    private double taxFixedAmount;

    /**
     * Passes taxType 0. taxModeType and taxFixedAmount keep their default of 0, so
     * isProportionOfSalesPriceTaxModeType returns true.
     */
    public TaxInSettementEntity(long taxID, String taxName, double taxValue, double amountOfTax, double amountOfProductList, double spareField1) {
        this(taxID, taxName, taxValue, amountOfTax, amountOfProductList, spareField1, 0);
    }

    public TaxInSettementEntity(long taxID, String taxName, double taxValue, double amountOfTax, double amountOfProductList, double spareField1, int taxType, int taxModeType, double taxFixedAmount) {
        this.taxID = taxID;
        this.taxName = taxName;
        this.taxValue = taxValue;
        this.amountOfTax = amountOfTax;
        this.amountOfProductList = amountOfProductList;
        this.spareField1 = spareField1;
        this.taxType = taxType;
        this.taxModeType = taxModeType;
        this.taxFixedAmount = taxFixedAmount;
    }

    /**
     * Fixes taxType at 0 and sets only the mode and the fixed amount.
     */
    public TaxInSettementEntity(long taxID, String taxName, double taxValue, double amountOfTax, double amountOfProductList, double spareField1, int taxModeType, double taxFixedAmount) {
        this(taxID, taxName, taxValue, amountOfTax, amountOfProductList, spareField1, 0, taxModeType, taxFixedAmount);
    }

    /**
     * Leaves taxModeType and taxFixedAmount at 0, so this instance counts as proportional.
     */
    public TaxInSettementEntity(long taxID, String taxName, double taxValue, double amountOfTax, double amountOfProductList, double spareField1, int taxType) {
        this.taxID = taxID;
        this.taxName = taxName;
        this.taxValue = taxValue;
        this.amountOfTax = amountOfTax;
        this.amountOfProductList = amountOfProductList;
        this.spareField1 = spareField1;
        this.taxType = taxType;
    }

    public long getTaxID() {
        return taxID;
    }

    public String getTaxName() {
        return taxName;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public double getAmountOfTax() {
        return amountOfTax;
    }

    public double getAmountOfProductList() {
        return amountOfProductList;
    }

    /**
     * Adds each argument to its running total with plain double addition and no rounding. For
     * example, with amountOfTax 1.0, addAmount(0.5, 5.0, 0.5) makes it 1.5 and raises the other
     * two totals by 5.0 and 0.5.
     */
    public void addAmount(double amountOfTax, double amountOfProductList, double spareField1) {
        this.amountOfTax += amountOfTax;
        this.amountOfProductList += amountOfProductList;
        this.spareField1 += spareField1;
    }

    public double getSpareField1() {
        return spareField1;
    }

    public int getTaxType() {
        return taxType;
    }

    public int getTaxModeType() {
        return taxModeType;
    }

    public double getTaxFixedAmount() {
        return taxFixedAmount;
    }

    /**
     * Returns true only for mode 0; every other value of taxModeType returns false.
     */
    public boolean isProportionOfSalesPriceTaxModeType(){
        return taxModeType == 0;
    }
}
