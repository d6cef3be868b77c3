/*
 * Extends Tax with whether the tax is closed, the items it applies to, and a selected flag used
 * during a choice. Its several constructors all end in the eight-argument one and fill in zeros
 * for whatever is left out. equals compares only the identity and rate fields, and
 * isHasServerChargeTax checks an id against the service-charge tax list held in the shop settings.
 */
package com.ixsalia.db.entity;

import app.config.ShopSettings;
import app.util.StringUtils;

import java.util.Arrays;

public class TaxEntity extends Tax implements Cloneable {

    /**
     * Values for nIsClosed: 0 means open and 1 means closed.
     */
    public static final int TAX_OPEN = 0;
    public static final int TAX_CLOSE = 1;
    /**
     * Values for taxType: the tax is either added on top of the price or already included in it.
     */
    public static final int ADD_PRICE = 0; //新增税
    public static final int INCULDE_PRICE = 1;//含税
    /**
     * Values for taxModeType, checked by the Tax mode helpers.
     */
    public static final int PROPORTION_OF_SALES_PRICE = 0;//按商品价格比例收取
    public static final int FIXED_AMOUNT = 1;//固定金额
    private int applicableItems;//适用范围
    private int nIsClosed;//是否关闭
    public boolean isSelected;

    public TaxEntity(long taxID, String taxName, double taxPercent, int taxType, int nIsClosed, int applicableItems, int dbTaxModeType, double dbTaxFixedAmount) {
        super(taxID, taxName, taxPercent, taxType, dbTaxModeType, dbTaxFixedAmount);
        this.nIsClosed = nIsClosed;
        this.applicableItems = applicableItems;
    }

    public TaxEntity(long taxID, String taxName, double taxPercent, int taxType, int nIsClosed, int applicableItems) {
        // Keeps mode 0 and a fixed amount of 0.0. A call whose last argument is an int resolves to
        // this overload rather than the fixed-amount one, so a fixed amount has to be passed as a
        // double, for example 5.0.
        this(taxID, taxName, taxPercent, taxType, nIsClosed, applicableItems, 0, 0.0);
    }

    public TaxEntity(long taxID, String taxName, double taxPercent, int taxType, int dbTaxModeType, double dbTaxFixedAmount) {
        // Sets nIsClosed and applicableItems to 0, which leaves the tax open.
        this(taxID, taxName, taxPercent, taxType, 0, 0, dbTaxModeType, dbTaxFixedAmount);
    }




    public TaxEntity(long taxID, String taxName, double taxPercent) {
        // A plain added-price percentage tax that is open.
        this(taxID, taxName, taxPercent, ADD_PRICE, 0, 0);
    }




    @Override
    public boolean equals(Object o) {
        // applicableItems, nIsClosed, isSelected and taxPrice do not take part, so two entries
        // that differ only in those fields are equal. Both tax names must be non-null, because the
        // name comparison calls equals on this entity's name.
        if (!(o instanceof TaxEntity)) return false;
        TaxEntity that = (TaxEntity)o;
        if (this.getId() != that.getId()) {
            return false;
        }
        if (this.getnType() != that.getnType()) {
            return false;
        }
        if (!this.getTaxName().equals(that.getTaxName())){
            return false;
        }
        if (this.getTaxPercent() != that.getTaxPercent()){
            return false;
        }
        if (this.getTaxFixedAmount() != that.getTaxFixedAmount()){
            return false;
        }
        if (this.getTaxModeType() != that.getTaxModeType()){
            return false;
        }
        return true;
    }

    public int getApplicableItems() {
        return applicableItems;
    }

    public double getfValue() {
        return getTaxPercent();
    }

    /**
     * Returns true when the stored flag equals TAX_OPEN: 0 gives true and 1 gives false.
     */
    public boolean getnIsClosed() {
        return nIsClosed == TAX_OPEN;
    }

    public int getnType() {
        return getTaxType();
    }

    public String getsName() {
        return getTaxName();
    }


    @Override
    protected TaxEntity clone() throws CloneNotSupportedException {
        // Returns a field-by-field copy; every field is either a primitive or a String.
        return (TaxEntity) super.clone();
    }

    /**
     * Uses the taxId argument, not this entity's id. A blank setting means no service charge tax.
     * Otherwise the id must equal one of the whole numeric ids in the stored text.
     */
    public boolean isHasServerChargeTax(String taxId){
        String taxIds = ShopSettings.instance.getServiceChargeTax();

        if (StringUtils.isBlank(taxIds)) {
            return false;
        } else {
            // The setting is split on runs of non-digits, so "3,12;7" gives "3", "12" and "7". An
            // id of "12" then matches, but "1" does not.
            if (Arrays.asList(taxIds.split("\\D+")).contains(taxId)) {
                return true;
            } else {
                return false;
            }
        }
    }
    public boolean isSelected(){
    return isSelected;
    }
    public void setSelected(boolean isSelected){
        this.isSelected=isSelected;
    }
}
