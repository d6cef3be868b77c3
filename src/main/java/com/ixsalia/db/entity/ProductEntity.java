/*
 * Carries one product's data from the database to the ordering screens. All constructors pass
 * through the six-argument one, which reads ShopSettings once to fix numberDecimal and
 * nameOfListShow. An existing entity therefore keeps those values when the settings change later.
 * The copy constructor clones an entity, meal-set contents included, so MealSetEntity can wrap any
 * product. getNowPriceByOrderSalesType chooses between the retail and optional price for an
 * order's price level.
 */
package com.ixsalia.db.entity;

import app.config.ShopSettings;
import app.util.NumberFormatter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product of the shop as the ordering screens show it (a T_PRODUCT row with its extension rows).
 * Prices: price is the retail price (fSalePrice), memberPrice the member price (fDiscountSalePrice),
 * optionalPrice the product's price for the shop's other price levels (T_PRODUCT_EXT1.fSpareField4).
 * priceType (T_PRODUCT_EXT1.sSpareField2): 0 normal, 1 price entered at the till, 2 negative price
 * (the line lowers the order total).
 */
public class ProductEntity implements Serializable {
    /**
     * A fixed value lets serialized entities be read back after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    public long ID;
    public String name;
    public String name2;
    /** name2 when it is set, differs from name and the shop uses second names; otherwise name. */
    public String nameOfListShow;
    /** 600001 on sale, 600002 sold out. */
    public int status;
    public int priceType;
    /** Decimals the product's prices are shown with. */
    public int numberDecimal;
    public boolean hasImage;

    private long typeID;
    private String productNumber;
    private double price;
    private double memberPrice;
    private double optionalPrice;
    private double stockPrice;
    private double packagingFee;
    /** Stock quantity in the product list; the picked quantity for a product inside a meal set. */
    private double quantity;
    private boolean weightFlag;
    private String attributeGroupID;
    private ArrayList<ProductAttributeRuleEntity> attributeRuleEntities;
    private String sTaste;
    private String sProductDescription;
    private String sSpareField1;
    private String imageUrl;
    private long imageCreateTime;
    private boolean partInMemberPoint;
    private long scanorderItemId;
    private long dateTime;
    /** T_PRODUCT.nFoodCategory: 0 product, 2 meal set. */
    protected int category;
    /** The meal-set contents (T_PRODUCT.sSpareField3, see MealSetEntity) for a meal set, else null. */
    protected String mealSetItems;

    /**
     * Note the parameter order: quantity comes after price, and stockPrice is last. Swapping two
     * doubles would still compile.
     */
    public ProductEntity(long id, String name, String name2, double price, double quantity, int status, long typeID,
                         String productNumber, double memberPrice, String sTaste, double stockPrice) {
        this(id, name, name2, quantity, status, typeID);
        this.price = price;
        this.productNumber = productNumber;
        this.memberPrice = memberPrice;
        this.sTaste = sTaste;
        this.stockPrice = stockPrice;
    }

    /**
     * Quantity starts at 0.
     */
    public ProductEntity(long id, String name, String name2, int status, long typeID) {
        this(id, name, name2, 0, status, typeID);
    }

    /**
     * Every other constructor ends here, so this is the one place that reads ShopSettings. Later
     * setting changes do not reach entities already built.
     */
    public ProductEntity(long id, String name, String name2, double quantity, int status, long typeID) {
        this.ID = id;
        this.name = name;
        this.name2 = name2;
        this.quantity = quantity;
        this.status = status;
        this.typeID = typeID;
        this.numberDecimal = ShopSettings.instance.getNumberOfDecimals();
        // With second names on, name "Cola" and name2 "Coke" give "Coke". A name2 that is null,
        // empty or "Cola" falls back to "Cola".
        this.nameOfListShow = name2 != null && name2.length() > 0 && !name2.equals(name)
                && ShopSettings.instance.isUseSecondName() ? name2 : name;
    }

    public ProductEntity(long id, String name, double quantity) {
        // Such a product is on sale (600001), has type 0 and no second name, so nameOfListShow is
        // name.
        this(id, name, null, quantity, 600001, 0);
    }

    /** A copy carrying every field, the meal-set contents included. */
    public ProductEntity(ProductEntity other) {
        // The chained constructor recomputes numberDecimal and nameOfListShow from the current
        // settings, so both are overwritten with the source's values below.
        this(other.ID, other.name, other.name2, other.quantity, other.status, other.typeID);
        nameOfListShow = other.nameOfListShow;
        priceType = other.priceType;
        numberDecimal = other.numberDecimal;
        hasImage = other.hasImage;
        productNumber = other.productNumber;
        price = other.price;
        memberPrice = other.memberPrice;
        optionalPrice = other.optionalPrice;
        stockPrice = other.stockPrice;
        packagingFee = other.packagingFee;
        weightFlag = other.weightFlag;
        attributeGroupID = other.attributeGroupID;
        // The list is shared, not copied: changes made through either entity show in both.
        attributeRuleEntities = other.attributeRuleEntities;
        sTaste = other.sTaste;
        sProductDescription = other.sProductDescription;
        sSpareField1 = other.sSpareField1;
        imageUrl = other.imageUrl;
        imageCreateTime = other.imageCreateTime;
        partInMemberPoint = other.partInMemberPoint;
        scanorderItemId = other.scanorderItemId;
        dateTime = other.dateTime;
        category = other.category;
        mealSetItems = other.mealSetItems;
    }

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    /**
     * Same value as getName.
     */
    public String getProductName() {
        return name;
    }

    public long getTypeID() {
        return typeID;
    }

    public int getCategory() {
        return category;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getPriceString() {
        // The price is prefixed with the shop's currency symbol, so the text follows later changes
        // to that setting.
        return ShopSettings.instance.getCurrencySymbol() + NumberFormatter.INSTANCE.formatValue(price, true, true);
    }

    public String getMemberPriceString() {
        return ShopSettings.instance.getCurrencySymbol() + NumberFormatter.INSTANCE.formatValue(memberPrice, true, true);
    }

    /**
     * The price for an order's price level (PriceEntity.priceLevel): 0 retail gives price; 1
     * wholesale and 2 the third price give the optional price when the product has one, else price.
     */
    public double getNowPriceByOrderSalesType(int orderSalesPriceType) {
        // With price 15 and optional price 12.5: level 0 gives 15, and levels 1 or 2 give 12.5. An
        // optional price of 0 or below gives 15 at every level.
        if (orderSalesPriceType != 0 && optionalPrice > 0) {
            return optionalPrice;
        }
        return price;
    }

    public double getOptionalPrice() {
        return optionalPrice;
    }

    public void setOptionalPrice(double optionalPrice) {
        this.optionalPrice = optionalPrice;
    }

    public double getStockPrice() {
        return stockPrice;
    }

    public void setStockPrice(double stockPrice) {
        this.stockPrice = stockPrice;
    }

    public double getPackagingFee() {
        return packagingFee;
    }

    public void setPackagingFee(double packagingFee) {
        this.packagingFee = packagingFee;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * Such a line lowers the order total, as described for priceType.
     */
    public boolean isPriceTypeNegPrice() {
        return priceType == 2;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /** Sold by weight (T_PRODUCT_EXT1.nSpareField3 = 1). */
    public void setWeightFlag(boolean weightFlag) {
        this.weightFlag = weightFlag;
    }

    /** Ids of the product's attribute groups (T_STRING rows of type 185), separated by commas. */
    public String getAttributeGroupID() {
        return attributeGroupID;
    }

    public void setAttributeGroupID(String attributeGroupID) {
        this.attributeGroupID = attributeGroupID;
    }

    public ArrayList<ProductAttributeRuleEntity> getAttributeRuleEntities() {
        return attributeRuleEntities;
    }

    public void setAttributeRuleEntities(ArrayList<ProductAttributeRuleEntity> attributeRuleEntities) {
        this.attributeRuleEntities = attributeRuleEntities;
    }

    public String getsTaste() {
        return sTaste;
    }

    public void setsTaste(String sTaste) {
        this.sTaste = sTaste;
    }

    public String getsProductDescription() {
        return sProductDescription;
    }

    public void setsProductDescription(String sProductDescription) {
        this.sProductDescription = sProductDescription;
    }

    public String getsSpareField1() {
        return sSpareField1;
    }

    public void setsSpareField1(String sSpareField1) {
        this.sSpareField1 = sSpareField1;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getImageCreateTime() {
        return imageCreateTime;
    }

    public void setImageCreateTime(long imageCreateTime) {
        this.imageCreateTime = imageCreateTime;
    }

    /**
     * Only category 2 counts. The MealSetEntity constructors are the ones that set it.
     */
    public boolean isMealSet() {
        return category == 2;
    }

    /**
     * Always false: the products picked for a meal set live inside the meal set's line
     * (PosActivityProductEntity.getMealSetChildProductEntities), never as order lines of their own.
     */
    public boolean isProductOfMealSet() {
        return false;
    }

    public boolean isPartInMemberPoint() {
        return partInMemberPoint;
    }

    public void setPartInMemberPoint(boolean partInMemberPoint) {
        this.partInMemberPoint = partInMemberPoint;
    }

    public long getScanorderItemId() {
        return scanorderItemId;
    }

    public void setScanorderItemId(long scanorderItemId) {
        this.scanorderItemId = scanorderItemId;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}
