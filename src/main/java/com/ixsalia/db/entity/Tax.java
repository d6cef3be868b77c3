/*
 * Describes one tax rule by id, name, rate, whether it is added to or included in the price, and
 * whether it is a percentage or a fixed amount. The mode constants it compares against live in
 * TaxEntity, where 0 means a share of the sales price and 1 means a fixed amount. taxPrice is not
 * set by any constructor and stays 0.0 until setTaxPrice is called.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

public class Tax implements Serializable {

    private long id;//税ID
    private String taxName;//税名
    private double taxPercent;//税率
    private double taxPrice;//总税收
    public int taxModeType;//是否固定金额
    private int taxType;//是否计入商品价格
    public double taxFixedAmount;//固定金额

    public Tax(long taxID, String taxName, double taxPercent, int taxType) {
        // Defaults to mode 0, a percentage of the sales price, with a fixed amount of 0.
        this(taxID, taxName, taxPercent, taxType, 0, 0);
    }

    public Tax(long taxID, String taxName, double taxPercent, int taxType, int taxModeType, double dbTaxFixedAmount) {
        this.id = taxID;
        this.taxName = taxName;
        this.taxPercent = taxPercent;
        this.taxType = taxType;
        this.taxModeType = taxModeType;
        this.taxFixedAmount = dbTaxFixedAmount;
    }

    public long getId() {
        return id;
    }

    public Tax setId(long id) {
        this.id = id;
        return this;
    }

    public String getTaxName() {
        return taxName;
    }

    public Tax setTaxName(String taxName) {
        this.taxName = taxName;
        return this;
    }

    public double getTaxPercent() {
        return taxPercent;
    }

    public Tax setTaxPercent(double taxPercent) {
        this.taxPercent = taxPercent;
        return this;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public Tax setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
        return this;
    }

    public int getTaxModeType() {
        return taxModeType;
    }

    public Tax setTaxModeType(int taxModeType) {
        this.taxModeType = taxModeType;
        return this;
    }

    public int getTaxType() {
        return taxType;
    }

    public Tax setTaxType(int taxType) {
        this.taxType = taxType;
        return this;
    }

    public double getTaxFixedAmount() {
        return taxFixedAmount;
    }

    public Tax setTaxFixedAmount(double taxFixedAmount) {
        this.taxFixedAmount = taxFixedAmount;
        return this;
    }

    /**
     * A mode value other than 0 or 1 makes both this check and the next one return false.
     */
    public boolean isFixedAmountTaxModeType() {
        return taxModeType == TaxEntity.FIXED_AMOUNT;
    }

    public boolean isProportionOfSalesPriceTaxModeType() {
        return taxModeType == TaxEntity.PROPORTION_OF_SALES_PRICE;
    }
}
