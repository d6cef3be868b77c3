/*
 * Holds one product line of an online order for pricing and printing. It extends
 * PosActivityProductEntity, passing the product, the attribute price rule setting and a sales
 * price type up to the parent constructor. On top of that it carries set-meal text, taste names, a
 * list of set-meal child print entries, add-on tastes and a tax name. Two constructors fill these
 * extra fields, while a third only records a sales volume.
 */
package com.ixsalia.order.entity;

import com.ixsalia.calculation.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.MealSetEntity;
import com.ixsalia.db.entity.ProductEntity;

import java.util.ArrayList;

import app.config.ShopSettings;

public class TakeOutProductEntity extends PosActivityProductEntity {
   private String mealsetDetail;
   private String mealsetDetail2;
   private String mealset;
   private long id;//商品ID
   private String tasteNames;
   private String secondTasteNames;
    private ArrayList<MealSetChildPrintEntity> mealSetInfo;

    private String mealsetAddTastes;

    /**
     * Starts as an empty string, so getTaxName returns "" rather than null until setTaxName is
     * called.
     */
    private String taxName = "";

    private MealSetEntity mealSetEntity;

    public MealSetEntity getMealSetEntity() {
        return mealSetEntity;
    }

    public void setMealSetEntity(MealSetEntity mealSetEntity) {
        this.mealSetEntity = mealSetEntity;
    }

    public ArrayList<MealSetChildPrintEntity> getMealSetInfo() {
       return mealSetInfo;
   }

   /**
    * Returns this so calls can be chained, unlike setSecondTasteNames and setTaxName, which return
    * nothing.
    */
   public TakeOutProductEntity setMealSetInfo(ArrayList<MealSetChildPrintEntity> mealSetInfo) {
       this.mealSetInfo = mealSetInfo;
       return this;
   }

   public String getMealsetDetail() {
        return mealsetDetail;
    }

    public String getMealsetDetail2() {
        return mealsetDetail2;
    }

    public String getMealset() {
        return mealset;
    }

    public String getTasteNames() {
        return tasteNames;
    }

    public String getSecondTasteNames() {
        return secondTasteNames;
    }

    public String getMealsetAddTastes() {
        return mealsetAddTastes;
    }

    /**
     * Also returns this for chaining.
     */
    public TakeOutProductEntity setMealsetAddTastes(String mealsetAddTastes) {
        this.mealsetAddTastes = mealsetAddTastes;
        return this;
    }

    public void setSecondTasteNames(String secondTasteNames) {
        this.secondTasteNames = secondTasteNames;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxName() {
        return taxName;
    }
    /**
     * Reads the sales price type from ShopSettings.instance each time this runs, so the value in
     * use when the entity is built is the one passed to the parent.
     */
    public TakeOutProductEntity(ProductEntity productEntity, String mealsetDetail, String mealsetDetail2, String mealset,
                                long id, String tasteNames, String secondTasteNames, AttributePriceRuleSetting attributePriceRuleSetting) {
        this(productEntity, mealsetDetail, mealsetDetail2, mealset, id, tasteNames, secondTasteNames, attributePriceRuleSetting, ShopSettings.instance.getOnlineOrderSalesPriceType());
    }

   public TakeOutProductEntity(ProductEntity productEntity, String mealsetDetail, String mealsetDetail2, String mealset,
                               long id, String tasteNames, String secondTasteNames, AttributePriceRuleSetting attributePriceRuleSetting,int onlineType) {
       super(productEntity, attributePriceRuleSetting,onlineType);
       this.mealsetDetail = mealsetDetail;
       this.mealsetDetail2 = mealsetDetail2;
       this.mealset = mealset;
       this.id = id;
       this.tasteNames = tasteNames;
       this.secondTasteNames = secondTasteNames;
       // Keeps a typed reference only when the product really is a MealSetEntity, so callers can
       // reach set-meal data without casting. Any other product leaves mealSetEntity null unless
       // setMealSetEntity is called.
       if(productEntity instanceof MealSetEntity){
           mealSetEntity = (MealSetEntity) productEntity;
       }
   }

   /**
    * Sets no set-meal, taste or id fields, so they keep their Java defaults of null or 0. It also
    * does not derive mealSetEntity, even for a MealSetEntity product. The only extra step is the
    * inherited setSalesVolumes call.
    */
   public TakeOutProductEntity(ProductEntity productEntity,double salesVolumes, AttributePriceRuleSetting attributePriceRuleSetting) {
       super(productEntity, attributePriceRuleSetting, ShopSettings.instance.getOnlineOrderSalesPriceType());
    setSalesVolumes(salesVolumes);
   }
}
