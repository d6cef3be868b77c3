/*
 * Computes a service charge and the taxes charged on top of it. calculateServiceFeeTax runs two
 * private steps in a fixed order. First, calculateServiceCharge takes the rate from
 * ServiceChargeRate and applies it to the amount after backing out the type-1 taxes in the given
 * list. Then calculateServiceChargeTax applies the repository's service-fee taxes to that result.
 * The instance fields hold the outcome for the getters and are overwritten on each call.
 */
package com.ixsalia.calculation.logic;

import com.ixsalia.db.entity.Tax;

import app.util.StringUtils;
import pricing.TaxIdUtils;
import taxes.ServiceChargeRate;
import taxes.TaxRepository;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceFeeItem implements Serializable {
    // - - - - - - - - - - - - - - - - 服务费 - - - - - - - - - - - - - - - - - - - -
    private ArrayList<Tax> serviceChargeTaxList = new ArrayList<>();
    /*
    服务费的附加费
     */
    private double amountTaxServiceCharge;
    /*
    服务费的固定金额附加费
     */
    private double amountNoDiscountTaxServiceCharge;
    /*
      服务费
     */
    private double amountServiceCharge;
    private String serviceChargeTaxName;//服务费名称

    /**
     * Sets amountServiceCharge from the line amount; the given taxList only decides how much of
     * the amount counts as price before tax.
     */
    private void calculateServiceCharge(double quantity, ArrayList<? extends Tax> taxList, double amount) {
        if (amount == 0 || taxList == null || taxList.isEmpty()) {
            // With no taxes to back out, the charge is a plain percentage: rate 10 on amount 50
            // gives 5. An amount of 0 gives 0.
            amountServiceCharge = ServiceChargeRate.getRate() * amount / 100;
        } else {
            String taxName = "";
            double taxAmount = 0;
            double taxPercent = 0;
            for (Tax tax : taxList) {
                // Only type-1 taxes are backed out, the type that TaxItem treats as already
                // included in the price.
                if (tax.getTaxType() != 1) {
                    continue;
                }
                taxName = taxName + (StringUtils.isBlank(taxName) ? "" : "/") + tax.getTaxName();
                if (tax.isProportionOfSalesPriceTaxModeType()) {
                    taxPercent += tax.getTaxPercent();
                } else {
                    taxAmount += tax.getTaxFixedAmount() * quantity;
                }
            }
            // Worked example: amount 110, one type-1 tax of 10 percent, rate 10 gives 110 / 1.1 *
            // 0.1 = 10. A type-1 fixed tax of 2 with quantity 3 first subtracts 6 from the amount.
            amountServiceCharge = (amount - taxAmount) / (taxPercent / 100 + 1) * (ServiceChargeRate.getRate() / 100.0);
        }
    }

    /**
     * Must run after calculateServiceCharge, because percentage taxes here are taken of
     * amountServiceCharge. The totals, the list and the name are reset at the start so that
     * results do not carry over from an earlier call.
     */
    private void calculateServiceChargeTax(double quantity) {
        ArrayList<Tax> taxList = TaxRepository.getTaxes(true);
        amountTaxServiceCharge = 0;
        amountNoDiscountTaxServiceCharge = 0;
        long[] serviceFeeTaxIdArray = TaxIdUtils.getTaxIds(taxList);
        serviceChargeTaxList.clear();
        boolean isInitialFlg = false;
        StringBuilder taxNames = new StringBuilder();
        // Walks the ids in the order TaxIdUtils returns them, so the names and the list follow
        // that order. An id with no matching tax is skipped. An id that repeats in the array is
        // charged once for each time it appears.
        for (int i = 0; i < serviceFeeTaxIdArray.length; i++) {
            for (int j = 0; j < taxList.size(); j++) {
                Tax tax = taxList.get(j);
                if (tax.getId() == serviceFeeTaxIdArray[i]) {
                    // 如果不是第一次设置值，就加个分割符号
                    if (isInitialFlg) {
                        taxNames.append(",");
                    } else {
                        isInitialFlg = true;
                    }
                    taxNames.append(tax.getTaxName());
                    serviceChargeTaxList.add(taxList.get(j));
                    if (tax.isProportionOfSalesPriceTaxModeType()) {
                        amountTaxServiceCharge += amountServiceCharge * tax.getTaxPercent() / 100;
                    } else {
                        // Fixed taxes go into both totals, so amountNoDiscountTaxServiceCharge
                        // holds only the fixed-amount part of amountTaxServiceCharge.
                        amountTaxServiceCharge += quantity * tax.taxFixedAmount;
                        amountNoDiscountTaxServiceCharge += quantity * tax.taxFixedAmount;
                    }
                    // Stops at the first tax with this id, so duplicate ids in the list are not
                    // charged twice.
                    break;
                }
            }
        }
        // Names are joined with commas. When no tax matched, the name is an empty string.
        serviceChargeTaxName = isInitialFlg ? taxNames.toString() : "";
    }

    public void calculateServiceFeeTax(double quantity, ArrayList<? extends Tax> taxList, double amount) {
        // 算服务费
        this.calculateServiceCharge(quantity, taxList, amount);
        // 算服务费的附加费
        this.calculateServiceChargeTax(quantity);
    }

    public void getDishwareFeeTax() {

    }

    public void getServiceFeeTax() {

    }

    /**
     * 取得 服务费和服务费的附加费
     */
    public double getServiceChargeAndTax() {
        // The sum only means something after calculateServiceFeeTax has run; before that both
        // fields are 0.
        return amountServiceCharge + amountTaxServiceCharge;
    }


    public double getAmountServiceCharge() {
        return amountServiceCharge;
    }

    public double getAmountNoDiscountTaxServiceCharge() {
        return amountNoDiscountTaxServiceCharge;
    }

    /**
     * 取得服务费的附加费
     */
    public double getAmountTaxServiceCharge() {
        return amountTaxServiceCharge;
    }


    public void setServiceChargeTaxName(String serviceChargeTaxName) {
        this.serviceChargeTaxName = serviceChargeTaxName;
    }

    /**
     * 取得 服务费的附加费 列表
     */
    public ArrayList<Tax> getServiceChargeTaxList() {
        return serviceChargeTaxList;
    }

    public String getServiceChargeTaxName() {
        return serviceChargeTaxName;
    }

}
