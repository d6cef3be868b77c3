/*
 * Collects settlement tax totals keyed by tax id, with a main map, a takeaway map, and maps for
 * service-charge, dishware and delivery taxes. addTaxToEntity creates an entry the first time an
 * id appears and afterwards only adds amounts to it. The other maps are filled through setters or
 * directly by callers. The service-charge tax label is read lazily from PosConfig and then kept.
 */
package com.ixsalia.order.entity;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;

import config.PosConfig;

public class PosSettlementTaxEntity implements Serializable {
    /**
     * Null until the first addTaxToEntity call or a setTaxOfSettement call, so getTaxOfSettement
     * may return null.
     */
    private HashMap<Long, TaxInSettementEntity> taxOfSettement;  //税收集合
    /**
     * Never created in this class; only setTaxOfSettementTakeaway fills it, so its getter returns
     * null until then.
     */
    private HashMap<Long, TaxInSettementEntity> taxOfSettementTakeaway;  //税收集合(外卖)
    private double amountServiceCharge;// 服务费
    private String serviceChargeTaxName;// 服务费税收名称
    /**
     * These three maps are public and start empty, so callers add to them directly.
     */
    public Map<Long, TaxInSettementEntity> taxOfServiceChargeSettlement = new HashMap<>(); // 服务费的税收收集集合
    public Map<Long, TaxInSettementEntity> taxOfDishwareTaxSettlement = new HashMap<>(); // 餐具费的税收收集集合
    public Map<Long, TaxInSettementEntity> taxOfDeliverTaxSettlement = new HashMap<>(); // 配送费的税收收集集合


    public void addTaxToEntity(long nID, String strTaxName, double dbTaxRate, double dbProductPriceAfter
            , double dbProductPriceAfterIncludingTax, double dbNitSales, int nFormat,int amount,double dbRestNoChargeAmount) {
        if (taxOfSettement==null) {
            taxOfSettement = new HashMap<>();
        }
        TaxInSettementEntity tax = taxOfSettement.get( nID);
        // Example: two calls with id 3 leave one entry. The second call only adds its price after,
        // price including tax and net sales, and its name, rate, format, amount and rest-no-charge
        // values are ignored.
        if (tax==null) { //新税收
            taxOfSettement.put(nID, new TaxInSettementEntity(nID, strTaxName, dbTaxRate, dbProductPriceAfter
                    , dbProductPriceAfterIncludingTax, dbNitSales, nFormat, amount,dbRestNoChargeAmount));
        }else{ //以前存在的税种
            tax.addAmount(dbProductPriceAfter, dbProductPriceAfterIncludingTax, dbNitSales);
        }
    }

    @Nullable
    public HashMap<Long, TaxInSettementEntity> getTaxOfSettement() {
        return taxOfSettement;
    }

    @Nullable
    public void setTaxOfSettement(HashMap<Long, TaxInSettementEntity> taxOfSettement) {
        this.taxOfSettement = taxOfSettement;
    }

    public double getAmountServiceCharge() {
        return amountServiceCharge;
    }

    public void setAmountServiceCharge(double amountServiceCharge) {
        this.amountServiceCharge = amountServiceCharge;
    }


    public String getServiceChargeTaxName() {
        // Null means not loaded yet. A blank config name becomes an empty string, which is
        // non-null and so is kept too, and passing null to the setter forces a reload on the next
        // call.
        if (serviceChargeTaxName==null) {
            // the formatted name is cached so later calls return the same text
            serviceChargeTaxName = PosConfig.getInstance().getServiceChargeTaxName();
            if (StringUtils.isBlank(serviceChargeTaxName)) serviceChargeTaxName = "";
            else serviceChargeTaxName = "(" + serviceChargeTaxName + ")";
        }
        return serviceChargeTaxName;
    }

    public void setServiceChargeTaxName(String serviceChargeTaxName) {
        this.serviceChargeTaxName = serviceChargeTaxName;
    }

    @Nullable
    public HashMap<Long, TaxInSettementEntity> getTaxOfSettlementTakeaway() {
        return taxOfSettementTakeaway;
    }

    @Nullable
    public void setTaxOfSettementTakeaway(HashMap<Long, TaxInSettementEntity> taxOfSettementTakeaway) {
        this.taxOfSettementTakeaway = taxOfSettementTakeaway;
    }
}
