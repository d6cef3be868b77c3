/*
 * Holds one ordered line at the point of sale: a copy of a ProductEntity plus the quantity, the
 * sales price in force, attribute rule selections, an optional promotion, taxes, service charge
 * and the computed line amount. Each constructor copies the product through the parent
 * constructor, picks a sales price (the plain price or the one for an order sales price type),
 * sets the quantity and then passes the object to CalculationUtils to compute the amount. The
 * pricing helpers CalculationUtils, PromotionPriceUtils and TaxIdUtils receive this object and
 * work from its getters and setters, so its fields are state shared between them. setAmount keeps
 * the amount and its two display strings in step. clone deep-copies the lists, the name builders
 * and the promotion, so an edited copy leaves the original line untouched.
 */
package com.ixsalia.calculation.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.common.CommonUtils;
import com.ixsalia.common.base.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.MealSetEntity;
import com.ixsalia.db.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.TaxEntity;

import app.config.ShopSettings;
import app.util.NumberFormatter;
import app.util.NumberParser;
import pricing.CalculationUtils;
import pricing.TaxIdUtils;
import promotion.PromotionPriceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 点餐下单信息（所点的一道菜品信息）
 */
public class PosActivityProductEntity extends ProductEntity implements Cloneable{

    //点的单个菜品的数量
    private double salesVolumes;
    //点的菜品的实际销售价格
    private double salesPrice;
    //点的菜品的实际现价（用于比较菜品的原价是否改变）
    private double oldSalesPrice;
    //该产品的总的金额，是该产品已经计算属性的基础上算出来的金额
    private double amount;

    /**
     * Display form of amount with the currency symbol. It is rebuilt by formatAmount, which
     * setAmount calls, so it goes stale if amount changes any other way.
     */
    private String amountString;
    /**
     * Display form of the per-unit amount (amount divided by salesVolumes). It is rebuilt by
     * formatOneAmount together with amountString in setAmount.
     */
    private String oneProductAmountString;
    //该产品是否改变过销售价格
    private boolean isChangePrice;
    //属性规则加减的总金额信息
    private double productAttributeAmount;
    /**
     * Every constructor assigns this field. The ones without a setting parameter use a default
     * AttributePriceRuleSetting(-1).
     */
    @NonNull
    private AttributePriceRuleSetting attributePriceRuleSetting;
    //多规则属性统一的会员折扣配置
    private Double discount;
    //每个属性规则单独设置的会员折扣配置
    private Double discountAttribute;

    //属性规则字符串信息
    private StringBuilder attributeRuleNames = new StringBuilder();
    //第二种规则属性字符串信息
    private StringBuilder secondAttributeRuleNames = new StringBuilder();
    //第三种规则属性字符串信息，只用来显示
    private StringBuilder showAttributeRuleNames = new StringBuilder();
    //属性规则对象集合
    private ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities = new ArrayList<>();

    /**
     * Plain flags for the line's origin and table handling. They are only stored and returned
     * here, and no calculation in this class reads them.
     */
    private boolean isFromPendingOrder = false;
    private boolean isOpenTable = false;
    private boolean isDeleteAll = false;
    private boolean isPack = false; //是否已经打包
    /**
     * Attribute price for this line and its tax part. getAllProductAttributeRuleAmount sums
     * attributeAmount over the child products of a meal set.
     */
    private double attributeAmount;
    private double attributeAmountTax;

    //用于区分是哪一道菜品
    public int itemNo = -1;

    //用于标记是否改变过促销信息
    private boolean isChangePromotion;
    /**
     * Extra price amount kept apart from amount. getAmountContainTaxOfAddPrice adds the two
     * together, and getOneTaxValueOfAddPrice divides it by the quantity.
     */
    private double amountOfAddPrice;
    private long sItemNo;

    //备注自定义菜品
    @Nullable
    private String customModifier = null;

    /**
     * Optional promotion attached to the line. Every is*Product predicate below checks this for
     * null first and returns false when no promotion is set.
     */
    @Nullable
    private PosActivityProductPromotionEntity posActivityProductPromotionentity;

    //服务费及服务费税额
    private double amountTaxServiceCharge;
    private double amountServiceCharge;

    //不含税金额
    private double amountOfNoTax;
    //价格是否是当前时间的价格
    private boolean isReCalculationValueAmount;

    //商品的数目是否由条码秤给出
    private boolean isScaleCodeAmountProduct;
    /**
     * createDateTime backs the overridden getDateTime and setDateTime, so the date stored in this
     * class is the one those calls see.
     */
    private long oid;
    private long createDateTime;
    private boolean isNotDiscount;
    private boolean isUseMemberPrice;
    private boolean isPromotionDiscount;

    /**
     * Numeric status code stored for the order line. It is not interpreted anywhere in this class.
     */
    private int orderStatus;

    private long scanorderItemId;

    /**
     * Stored through setGiftPrice and read back through getGiftPrice. No calculation in this class
     * uses it.
     */
    private double giftPrice;
    /**
     * Both builders hold a quantity as text and may be shared with whoever set them. The getters
     * parse the text, and the numeric setters rewrite it in place only when a builder is already
     * present.
     */
    private StringBuilder joinProductGiftSalesVolumes;
    private StringBuilder selectedSalesVolumes;
    /**
     * Groups of child products for a meal set. getAllProductAttributeRuleAmount walks them, and
     * clone does not copy them, so a clone shares the same list.
     */
    private ArrayList<PosMealSetInfoEntity> mealSetChildProductEntities;
    /**
     * Raw JSON text of the meal set items. getMealsetProductItemList parses it anew on each call.
     */
    private String mealsetProductItemList;
    private String strMealsetProductNameList;
    /**
     * A null taxList counts as having no taxes. getValueRemoveTax then returns its input
     * unchanged.
     */
    @Nullable
    private ArrayList<TaxEntity> taxList;
    /**
     * Starts as an empty list, but setServiceChargeTaxList may replace it with null. clone guards
     * against that.
     */
    private ArrayList<TaxEntity> serviceChargeTaxList = new ArrayList<>();
    //销售价格类型（零售价 批发价 第三套价格）
    private int orderSalesPriceType;



    /**
     * Overrides the parent accessors so the scan-order item id is kept in this class's own field.
     */
    @Override
    public long getScanorderItemId() {
        return scanorderItemId;
    }

    @Override
    public void setScanorderItemId(long scanorderItemId) {
        this.scanorderItemId = scanorderItemId;
    }

    /**
     * isGiftProduct and isBuyGiftProduct ask the promotion the same question. The remaining
     * predicates each forward one check to the promotion and all return false when the promotion
     * is null.
     */
    public boolean isGiftProduct() {
        return this.posActivityProductPromotionentity != null && this.posActivityProductPromotionentity.isGiftProduct();
    }

    public boolean isBuyGiftProduct() {
        return this.posActivityProductPromotionentity != null && this.posActivityProductPromotionentity.isGiftProduct();
    }

    public boolean isFormBuyOrderGift() {
        return this.posActivityProductPromotionentity != null && this.posActivityProductPromotionentity.isFormBuyOrderGift();
    }

    public boolean isFormBuyProductGift() {
        return this.posActivityProductPromotionentity != null && this.posActivityProductPromotionentity.isFormBuyProductGift();
    }

    public boolean isProductOrOrderGiftProduct(){
        return this.posActivityProductPromotionentity != null && (this.posActivityProductPromotionentity.isGiftProduct() || this.posActivityProductPromotionentity.isOrderGiftProduct());
    }

    public boolean isProductPromotion() {
        return this.posActivityProductPromotionentity != null && this.posActivityProductPromotionentity.isProductPromotion();
    }

    public boolean isDiscountProduct(){
        return this.posActivityProductPromotionentity != null && this.posActivityProductPromotionentity.isDiscountProduct();
    }

    public boolean isDiscountPriceProduct(){
        return this.posActivityProductPromotionentity != null && this.posActivityProductPromotionentity.isDiscountPriceProduct();
    }

    public boolean isDiscountOrDiscountPriceProduct(){
        return this.posActivityProductPromotionentity != null && this.posActivityProductPromotionentity.isDiscountOrDiscountPriceProduct();
    }

    public PosActivityProductPromotionEntity getPosActivityProductPromotionEntity() {
        return posActivityProductPromotionentity;
    }

    public void setPosActivityProductPromotionEntity(PosActivityProductPromotionEntity posActivityProductPromotionentity) {
        this.posActivityProductPromotionentity = posActivityProductPromotionentity;
    }

    /**
     * Reads the inherited price for the current orderSalesPriceType. It does not touch salesPrice.
     * Use setOrderSalesPriceTypeAndSalesPrice to apply the price.
     */
    public double getNowSalesPrice() {
        return getNowPriceByOrderSalesType(orderSalesPriceType);
    }

    /**
     * @param productInfoEntity
     * @param attributePriceRuleSetting         属性价格规则设置
     * @param orderSalesPriceType               单个产品销售价格类型（零售价 批发价 第三套价格），仅参数传递，不修改 productInfoEntity
     * @param isPatchProductPromotionsCountAmount       是否调用 设置商品促销
     */
    public PosActivityProductEntity(ProductEntity productInfoEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting ,boolean isPatchProductPromotionsCountAmount, int orderSalesPriceType) {
        // After the parent copy, the sales price is rounded through the formatter to the product's
        // numberDecimal and parsed back. The formatted text must parse with Double.parseDouble, or
        // the NumberFormatException escapes this constructor. oldSalesPrice is not set here and
        // stays 0.
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);//默认的属性配置信息
        this.attributePriceRuleSetting = attributePriceRuleSetting;//设置默认的属性配置信息
        this.orderSalesPriceType = orderSalesPriceType;
        setPriceType(productInfoEntity.priceType);
        setSalesPrice(Double.parseDouble(NumberFormatter.INSTANCE.formatWithDecimals(
                productInfoEntity.getNowPriceByOrderSalesType(orderSalesPriceType), true, false,
                productInfoEntity.numberDecimal
        )));
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        setSalesVolumes(1);
        // This is the only constructor that calls initValueAmount instead of
        // calculationValueAmount. The boolean decides whether product promotions take part in that
        // first calculation.
        CalculationUtils.initValueAmount(false, isPatchProductPromotionsCountAmount, this);
    }

    public PosActivityProductEntity(ProductEntity productInfoEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting) {
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.orderSalesPriceType = 0;
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        // For a meal set, the item list JSON and the product name list are copied over before the
        // amount is calculated.
        if (productInfoEntity instanceof MealSetEntity) {
            MealSetEntity mealSetEntity = (MealSetEntity) productInfoEntity;
            setMealsetProductItemList(mealSetEntity.getProductItemListTemporary());
            setStrMealsetProductNameList(mealSetEntity.getMealsetProductNameList());
        }
        setPriceType(productInfoEntity.priceType);
        setSalesPrice(productInfoEntity.getPrice());
        setOldSalesPrice(productInfoEntity.getPrice());
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        setSalesVolumes(1);
        // The price type is fixed at 0, so the plain getPrice is used for both salesPrice and
        // oldSalesPrice. The quantity starts at 1.
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productInfoEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting, int orderSalesPriceType) {
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        this.orderSalesPriceType = orderSalesPriceType;
        if (productInfoEntity instanceof MealSetEntity) {
            MealSetEntity mealSetEntity = (MealSetEntity) productInfoEntity;
            setMealsetProductItemList(mealSetEntity.getProductItemListTemporary());
            setStrMealsetProductNameList(mealSetEntity.getMealsetProductNameList());
        }
        setPriceType(productInfoEntity.priceType);
        // Both salesPrice and oldSalesPrice come from the given price type. Until the price is
        // edited the two are equal, and that equality is the baseline for spotting a changed
        // price.
        setSalesPrice(productInfoEntity.getNowPriceByOrderSalesType(orderSalesPriceType));
        setOldSalesPrice(productInfoEntity.getNowPriceByOrderSalesType(orderSalesPriceType));
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        setSalesVolumes(1);
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productInfoEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting, double salesVolume, int orderSalesPriceType) {
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        this.orderSalesPriceType = orderSalesPriceType;
        if (productInfoEntity instanceof MealSetEntity) {
            MealSetEntity mealSetEntity = (MealSetEntity) productInfoEntity;
            setMealsetProductItemList(mealSetEntity.getProductItemListTemporary());
            setStrMealsetProductNameList(mealSetEntity.getMealsetProductNameList());
        }
        setPriceType(productInfoEntity.priceType);
        setSalesPrice(productInfoEntity.getNowPriceByOrderSalesType(orderSalesPriceType));
        setOldSalesPrice(productInfoEntity.getNowPriceByOrderSalesType(orderSalesPriceType));
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        //数量不大于0时默认为1
        if (salesVolume > 0) {
            setSalesVolumes(salesVolume);
        } else {
            setSalesVolumes(1);
        }
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productInfoEntity, @Nullable PosActivityProductPromotionEntity posActivityProductPromotionentity, int orderSalesPriceType) {
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.orderSalesPriceType = orderSalesPriceType;
        // This constructor uses the default attribute setting and attaches the given promotion,
        // which may be null, before the amount is calculated.
        this.posActivityProductPromotionentity = posActivityProductPromotionentity;
        setPriceType(productInfoEntity.priceType);
        setSalesPrice(productInfoEntity.getNowPriceByOrderSalesType(orderSalesPriceType));
        setOldSalesPrice(productInfoEntity.getNowPriceByOrderSalesType(orderSalesPriceType));
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        setSalesVolumes(1);
        calculationValueAmount();
    }

    /**
     * withDefaultPriceType is not read. The price type is fixed at 0 and getPrice is used.
     * oldSalesPrice is not set and stays 0.
     */
    public PosActivityProductEntity(ProductEntity productInfoEntity, @Nullable PosActivityProductPromotionEntity posActivityProductPromotionentity, boolean withDefaultPriceType) {
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.orderSalesPriceType = 0;
        this.posActivityProductPromotionentity = posActivityProductPromotionentity;
        setPriceType(productInfoEntity.priceType);
        setSalesPrice(productInfoEntity.getPrice());
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        setSalesVolumes(1);
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productInfoEntity, @NonNull AttributePriceRuleSetting attributePriceRuleSetting, @Nullable PosActivityProductPromotionEntity posActivityProductPromotionentity) {
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        // The price type is 0 and both the given attribute setting and the promotion are stored
        // before the calculation. oldSalesPrice is left at 0.
        this.orderSalesPriceType = 0;
        this.attributePriceRuleSetting = attributePriceRuleSetting;
        this.posActivityProductPromotionentity = posActivityProductPromotionentity;
        setPriceType(productInfoEntity.priceType);
        setSalesPrice(productInfoEntity.getPrice());
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        setSalesVolumes(1);
        calculationValueAmount();
    }

    /**
     * This is the plainest copy: default attribute setting, price type 0, salesPrice and
     * oldSalesPrice from getPrice, and a quantity of 1.
     */
    public PosActivityProductEntity(ProductEntity productInfoEntity) {
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.orderSalesPriceType = 0;
        setPriceType(productInfoEntity.priceType);
        setSalesPrice(productInfoEntity.getPrice());
        setOldSalesPrice(productInfoEntity.getPrice());
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        setSalesVolumes(1);
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity productInfoEntity, double salesVolume) {
        super(productInfoEntity);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.orderSalesPriceType = 0;
        setPriceType(productInfoEntity.priceType);
        setSalesPrice(productInfoEntity.getPrice());
        setAttributeGroupID(productInfoEntity.getAttributeGroupID());
        //数量不大于0时默认为1
        if (salesVolume > 0) {
            setSalesVolumes(salesVolume);
        } else {
            setSalesVolumes(1);
        }
        setsSpareField1(productInfoEntity.getsSpareField1());
        setPartInMemberPoint(productInfoEntity.isPartInMemberPoint());
        calculationValueAmount();
    }

    /**
     * 积分抵扣商品，销售价格为抵扣金额的负数
     */
    public PosActivityProductEntity(double deductionAmount) {
        // Builds a points-deduction line whose name comes from a string resource and whose price
        // is the negated amount. For example, a deduction of 5 gives a sales price of -5 at
        // quantity 1, which lowers the order total when added to it.
        super(0L, RootApplication.Companion.getContext().getString(R.string.pos_activity_settlement_points_deduction_productname),
                null, -deductionAmount, 1.0, 0, 0L, "", 0.0, "", 0.0);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.orderSalesPriceType = 0;
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        setSalesPrice(-deductionAmount);
        setSalesVolumes(1);
        calculationValueAmount();
    }

    public PosActivityProductEntity(long id, String productName, double price) {
        // Builds a free-standing line from an id, a name and a price, with price type 0, the
        // default attribute setting and a quantity of 1.
        super(id, productName, null, price, 1.0, 0, 0L, "", 0.0, "", 0.0);
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        this.orderSalesPriceType = 0;
        this.attributePriceRuleSetting = new AttributePriceRuleSetting(-1);
        setSalesPrice(price);
        setSalesVolumes(1);
        calculationValueAmount();
    }

    /**
     * 计算单个产品金额
     */
    public void calculationValueAmount(){
        // Recalculates with member pricing off. Call it again after changing the price, quantity,
        // attributes or promotion.
        CalculationUtils.calculateValueAmount(false, this);
    }

    public void formatAmount() {
        // Currency symbol from ShopSettings followed by the formatted amount.
        amountString = ShopSettings.instance.getCurrencySymbol() + NumberFormatter.INSTANCE.formatValue(amount, true, true);
    }

    public void formatOneAmount() {
        // Per-unit display value. For example, amount 30 and salesVolumes 3 show 10. With
        // salesVolumes 0 the double division gives Infinity or NaN rather than throwing.
        oneProductAmountString = ShopSettings.instance.getCurrencySymbol() + NumberFormatter.INSTANCE.formatValue(
                amount / salesVolumes, true, true);
    }

    public String getAmountString() {
        return amountString;
    }

    public String getOneProductAmountString() {
        return oneProductAmountString;
    }

    public double getAmount() {
        return amount;
    }

    /**
     *
     * @return 当前产品所使用的属性
     */
    public ArrayList<ProductAttributeRuleEntity> getAllProductAttributeRuleEntities() {
        // Returns the live list, not a copy, so changes made by callers show up in this line.
        return this.getProductAttributeRuleEntities();
    }

    /**
     *
     * @return 套餐中子商品所使用的属性价格总和
     */
    public double getAllProductAttributeRuleAmount() {
        // The local amount hides the field of the same name. The result is 0 unless this is a meal
        // set with child groups. For example, child attribute amounts of 1.5 and 2 across the
        // groups sum to 3.5.
        double amount = 0d;
        if (isMealSet()) {
            if (mealSetChildProductEntities != null) {
                for (PosMealSetInfoEntity mealSetChildProductInfoEntity : mealSetChildProductEntities) {
                    ArrayList<PosActivityProductEntity> posActivityProductEntities = mealSetChildProductInfoEntity
                            .getProductEntities();
                    for (PosActivityProductEntity posActivityProductEntity : posActivityProductEntities) {
                        amount += posActivityProductEntity.getAttributeAmount();
                    }
                }
            }
        }
        return amount;
    }

    public ArrayList<PosMealSetInfoEntity> getMealSetChildProductEntities() {
        return mealSetChildProductEntities;
    }

    public PosActivityProductEntity setMealSetChildProductEntities(ArrayList<PosMealSetInfoEntity> mealSetChildProductEntities) {
        this.mealSetChildProductEntities = mealSetChildProductEntities;
        return this;
    }

    public JSONArray getMealsetProductItemList() {
        // Each call parses a new JSONArray, so edits to the returned array are not kept. It
        // returns null when no text is stored or when the text is not valid JSON, after printing
        // the stack trace.
        try {
            if (mealsetProductItemList == null) {
                return null;
            }
            return new JSONArray(mealsetProductItemList);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setMealsetProductItemList(String mealsetProductItemList) {
        // Both branches store the argument as it is, so null clears the stored list.
        if (mealsetProductItemList != null) {
            this.mealsetProductItemList = mealsetProductItemList;
        } else {
            this.mealsetProductItemList = null;
        }
    }

    public double getAmountContainTaxOfAddPrice() {
        // Line amount plus the extra price amount, with no rounding.
        return amount + amountOfAddPrice;
    }

    public double getOneTaxValueOfAddPrice() {
        // Per-unit share of the extra price amount. For example, 6 at quantity 3 gives 2. A zero
        // quantity gives Infinity or NaN.
        return amountOfAddPrice / salesVolumes;

    }

    /**
     *
     * @return taxList 价格总金额
     */
    public double getTaxValueOfAddPrice() {
        return amountOfAddPrice;
    }

    public void setTaxValueOfAddPrice(double amountOfAddPrice) {
        this.amountOfAddPrice = amountOfAddPrice;
    }

    public double getAttributeAmount() {
        return attributeAmount;
    }

    public void setAttributeAmount(double attributeAmount) {
        this.attributeAmount = attributeAmount;
    }

    public double getAttributeAmountTax() {
        return attributeAmountTax;
    }

    public void setAttributeAmountTax(double attributeAmountTax) {
        this.attributeAmountTax = attributeAmountTax;
    }

    public AttributePriceRuleSetting getAttributePriceRuleSetting() {
        return attributePriceRuleSetting;
    }

    public void setAttributePriceRuleSetting(AttributePriceRuleSetting attributePriceRuleSetting) {
        this.attributePriceRuleSetting = attributePriceRuleSetting;
    }

    public Double getDiscount() {
        // A missing unified discount reads as 100 instead of null. getDiscountAttribute below has
        // no such default and can return null.
        if (discount == null) {
            return 100d;
        }
        return discount;
    }

    public PosActivityProductEntity setDiscount(Double discount) {
        this.discount = discount;
        return this;
    }

    public Double getDiscountAttribute() {
        return discountAttribute;
    }

    public void setDiscountAttribute(Double discountAttribute) {
        this.discountAttribute = discountAttribute;
    }

    public StringBuilder getAttributeRuleNames() {
        return attributeRuleNames;
    }

    public StringBuilder getSecondAttributeRuleNames() {
        return secondAttributeRuleNames;
    }

    public StringBuilder getShowAttributeRuleNames() {
        return showAttributeRuleNames;
    }

    public String getStrMealsetProductNameList() {
        return strMealsetProductNameList;
    }

    public void setStrMealsetProductNameList(String strMealsetProductNameList) {
        this.strMealsetProductNameList = strMealsetProductNameList;
    }

    /**
     * ps 支持多规则的合并时请使用【mergeData】方法不要用这个方法
     * 当给产品设置属性的时候调用这个方法，用于保存产品的属性（默认的属性价格信息）
     */
    public void setProductAttributeRuleEntities(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
        //先清理之前的属性规则，然后再加入新的属性规则
        this.productAttributeRuleEntities.clear();
        this.productAttributeRuleEntities.addAll(productAttributeRuleEntities);
        // After the list is replaced, the three name builders are handed to the
        // ProductAttributeRuleEntity helpers together with the new rules.
        ProductAttributeRuleEntity.getNames(attributeRuleNames, productAttributeRuleEntities);
        ProductAttributeRuleEntity.getSecondNames(secondAttributeRuleNames, productAttributeRuleEntities);
        ProductAttributeRuleEntity.getShowNames(showAttributeRuleNames, productAttributeRuleEntities);
    }

    /**
     * 该方法用于多规则属性使用，会合并报存的属性
     */
    public void setSelectedAttributeToAllAttribute(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
        // The merge works on the stored list through ProductAttributeRuleEntity.mergeData. The
        // three name builders are not refreshed here.
        ProductAttributeRuleEntity.mergeData(productAttributeRuleEntities, this.productAttributeRuleEntities);
    }

    /**
     *
     * @return 产品所使用的属性信息，只建议在更新产品属性时使用
     */
    public ArrayList<ProductAttributeRuleEntity> getProductAttributeRuleEntities() {
        return productAttributeRuleEntities;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    @Deprecated
    public double getSalesPriceContainAttribute() {
        // Example: a salesPrice of 10 with a productAttributeAmount of 2 gives 12. No promotion is
        // applied.
        return getSalesPrice() + productAttributeAmount;
    }

    public double getSalesPriceContainAttributeContainProductPromotion() {
        // The promotion price comes from PromotionPriceUtils for this line, then the attribute
        // amount is added to it.
        return PromotionPriceUtils.getPromotionSalesPrice(this) + productAttributeAmount;
    }

    public double getSalesPriceContainAttributeNotContainProductPromotion() {
        return getSalesPrice() + productAttributeAmount;
    }

    public String getSalesVolumesString() {
        // Formats the quantity with no context. getSalesVolumesX below uses plain string
        // concatenation instead.
        return NumberFormatter.INSTANCE.formatWithContext(null, salesVolumes, false, false);
    }

    public String getSalesVolumesX() {
    	// Concatenating a double prints its default text form, so a quantity of 2 shows as x2.0.
    	return "x"+salesVolumes;
    }

    public void setSalesVolumes(double salesVolumes) {
        this.salesVolumes = salesVolumes;
    }

    public void setSalesPrice(double salesPrice) {
    	this.salesPrice = salesPrice;
    }

    public double getSalesVolumes() {
        return salesVolumes;
    }

    public StringBuilder getSelectedSalesVolumes() {
        return selectedSalesVolumes;
    }

    public void setSelectedSalesVolumes(StringBuilder selectedSalesVolumes) {
        this.selectedSalesVolumes = selectedSalesVolumes;
    }

    public double getSumSalesVolumes() {
        // A missing builder reads as 0. Otherwise the builder's text is parsed leniently.
        if (selectedSalesVolumes == null) {
            return 0;
        }
        return NumberParser.INSTANCE.parseLenient(selectedSalesVolumes.toString());
    }

    public void setSumSalesVolumes(double sumSalesVolumes) {
        // The builder is rewritten in place, so any other holder of the same builder sees the new
        // value. When no builder is set, the call does nothing and the getter keeps returning 0.
        if (selectedSalesVolumes != null) {
            selectedSalesVolumes.delete(0, selectedSalesVolumes.length());
            selectedSalesVolumes.append(sumSalesVolumes);
        }
    }

    public void setFromPendingOrder(boolean fromPendingOrder) {
    	isFromPendingOrder = fromPendingOrder;
    }

    public boolean isFromPendingOrder() {
    	return isFromPendingOrder;
    }

    public boolean isPromotionDiscount() {
        return isPromotionDiscount;
    }

    public void setPromotionDiscount(boolean promotionDiscount) {
        isPromotionDiscount = promotionDiscount;
    }

    public void setChangePrice(boolean changePrice) {
        isChangePrice = changePrice;
    }

    public double getProductAttributeAmount() {
        return productAttributeAmount;
    }

    public void setProductAttributeAmount(double productAttributeAmount) {
        this.productAttributeAmount = productAttributeAmount;
    }

    public void setOpenTable(boolean openTable) {
        isOpenTable = openTable;
    }

    public boolean isOpenTable() {
        return isOpenTable;
    }

    public void setDeleteAll(boolean paramIsDeleteAll) {
        isDeleteAll = paramIsDeleteAll;
    }

    public boolean isDeleteAll() {
        return isDeleteAll;
    }

    public boolean isTableCost(){
        // True only when the inherited ID equals 6.
        return 6 == ID;
    }

    /**
     * @return 该商品是否为多子商品赠送
     */
    public boolean hasMultiProductPromotion() {
        // True when the promotion lists more than one gift or discount product. It needs that list
        // to be non-null whenever a promotion is attached.
        return posActivityProductPromotionentity != null && posActivityProductPromotionentity.getGiftAndDiscountProductInfoEntityArrayList().size() > 1;
    }


    /**
     * 产品计算方法
     */
    public void calculationValueAmount(boolean isUseMemberPrice) {
        // Same as the no-argument calculation, except the caller chooses whether member pricing is
        // used.
        CalculationUtils.calculateValueAmount(isUseMemberPrice, this);

    }

    public boolean isChangePrice() {
        return isChangePrice;
    }

    public void setUseMemberPrice(boolean isUseMemberPrice) {
        this.isUseMemberPrice = isUseMemberPrice;
    }

    public boolean isUseMemberPrice() {
        return isUseMemberPrice;
    }


    public PosActivityProductEntity setAmountServiceCharge(double paramAmountServiceCharge) {
        amountServiceCharge = paramAmountServiceCharge;
        return this;
    }

    public double getAmountServiceCharge(){
        return amountServiceCharge;
    }

    public PosActivityProductEntity setAmountTaxServiceCharge(double paramAmountTaxServiceCharge) {
        amountTaxServiceCharge = paramAmountTaxServiceCharge;
        return this;
    }

    public double getAmountTaxServiceCharge() {
        return amountTaxServiceCharge;
    }

    public boolean isNotDiscount() {
        return isNotDiscount;
    }

    public void setNotDiscount(boolean notDiscount) {
        isNotDiscount = notDiscount;
    }

    public double getAmountOfNoTax() {
        return amountOfNoTax;
    }

    public void setAmount(double amount) {
        // This is the setter that refreshes both display strings, so assign amount through it and
        // not directly.
        this.amount = amount;
        formatAmount();
        formatOneAmount();
    }

    public void setAmountOfNoTax(double paramAmountOfNoTax) {
        amountOfNoTax = paramAmountOfNoTax;
    }

    @Nullable
    public ArrayList<TaxEntity> getTaxList() {
        return taxList;
    }

    public void setTaxList(@Nullable ArrayList<TaxEntity> taxList) {
        this.taxList = taxList;
    }

    public ArrayList<TaxEntity> getServiceChargeTaxList() {
        return serviceChargeTaxList;
    }

    public void setServiceChargeTaxList(ArrayList<TaxEntity> serviceChargeTaxList) {
        this.serviceChargeTaxList = serviceChargeTaxList;
    }

    public double[] getRateOfTax() {
        // Passes the possibly null taxList straight to TaxIdUtils.
        return TaxIdUtils.getRatesOfTax(taxList);
    }

    /**
     * 返回去税总金额
     */
    public double getValueRemoveTax(double paramValueContaitTax) {
        double totalTaxAmount;
        // Zero input, a null tax list or an empty tax list return the value unchanged.
        if (paramValueContaitTax == 0 || taxList == null || taxList.isEmpty()) {
            return paramValueContaitTax;
        }
        //返回 商品去税总金额(去掉多税)
        double amountValueOfTotalRateOfTax = 0;
        totalTaxAmount = 0;

        for (TaxEntity taxEntity : taxList) {
            // Only taxes with nType 1 are removed. Percentage taxes add up their rates, and the
            // rest add up fixed amounts.
            if (taxEntity.getnType() == 1) {
                if (taxEntity.isProportionOfSalesPriceTaxModeType()) {
                    amountValueOfTotalRateOfTax += taxEntity.getfValue();
                } else {
                    totalTaxAmount += taxEntity.getTaxFixedAmount();
                }
            }
        }

        // Fixed amounts are taken off first, then the remainder is divided by one plus the summed
        // rate. For example, 113 with a single 13 percent tax gives 100. 112 with a fixed 2 and 10
        // percent gives (112 - 2) / 1.1 = 100.
        return (paramValueContaitTax - totalTaxAmount) / (amountValueOfTotalRateOfTax / 100 + 1);
    }


    public double getJoinProductGiftSalesVolume(){
        // Both a null builder and an empty one read as 0, so an empty builder is never passed to
        // the parser.
        if(joinProductGiftSalesVolumes == null || joinProductGiftSalesVolumes.length() == 0){
            return 0;
        }
        return NumberParser.INSTANCE.parseLenient(joinProductGiftSalesVolumes.toString());
    }


    public void setJoinProductGiftSalesVolume(double joinProductGiftSalesVolume){
        // The builder is updated in place only when one has been set. Otherwise the call is
        // ignored.
        if(joinProductGiftSalesVolumes != null){
            joinProductGiftSalesVolumes.delete(0, joinProductGiftSalesVolumes.length());
            joinProductGiftSalesVolumes.append(joinProductGiftSalesVolume);
        }
    }

    public void setJoinProductGiftSalesVolume(StringBuilder joinProductGiftSalesVolumes){
        this.joinProductGiftSalesVolumes = joinProductGiftSalesVolumes;
    }

    public StringBuilder getJoinProductGiftSalesVolumes(){
        return this.joinProductGiftSalesVolumes;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    @Override
    public long getDateTime() {
        return createDateTime;
    }

    @Override
    public void setDateTime(long dateTime) {
        this.createDateTime = dateTime;
    }

    public boolean isChangePromotion() {
        return isChangePromotion;
    }

    public void setChangePromotion(boolean changePromotion) {
        isChangePromotion = changePromotion;
    }

    public boolean isScaleCodeAmountProduct() {
        return isScaleCodeAmountProduct;
    }

    public void setScaleCodeAmountProduct(boolean scaleCodeAmountProduct) {
        isScaleCodeAmountProduct = scaleCodeAmountProduct;
    }

    public long getsItemNo() {
        return sItemNo;
    }

    public void setsItemNo(long sItemNo) {
        this.sItemNo = sItemNo;
    }

    public void removeProductPromotionEntity(){
        // Detaching the promotion makes every promotion predicate return false. The amount is not
        // recalculated here.
        posActivityProductPromotionentity = null;
    }

    public boolean isReCalculationValueAmount() {
        return isReCalculationValueAmount;
    }

    public void setReCalculationValueAmount(boolean reCalculationValueAmount) {
        isReCalculationValueAmount = reCalculationValueAmount;
    }

    public boolean isPack() {
        return isPack;
    }

    public void setPack(boolean pack) {
        isPack = pack;
    }

    @Nullable
    public String getCustomModifier() {
        return customModifier;
    }

    public void setCustomModifier(String customModifier) {
        this.customModifier = customModifier;
    }

    public double getOldSalesPrice() {
        return oldSalesPrice;
    }

    public void setOldSalesPrice(double oldSalesPrice) {
        this.oldSalesPrice = oldSalesPrice;
    }

    public void setOrderStatus(int orderStatus){
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus(){
        return orderStatus;
    }

    @Override
    public String toString(){
        // Debug text with the ID, name, sales price, quantity and amount.
        return "商品ID:"+ID+",商品名称："+name+",商品销售价："+salesPrice+",商品销售数量："+salesVolumes+",商品金额："+amount;
    }


    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    @NonNull
    @Override
    public PosActivityProductEntity clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly. The lines below replace the mutable lists, builders
        // and promotion with copies. Fields not handled here, such as mealSetChildProductEntities,
        // attributePriceRuleSetting and the ArrayList contents inherited from the parent, stay
        // shared with the original.
        PosActivityProductEntity cake = (PosActivityProductEntity) super.clone();
        if (taxList != null) {
            //手动克隆引用类型，不要用浅拷贝
            cake.taxList = new ArrayList<>();
            cake.taxList = CommonUtils.Companion.deepCopyList(taxList);
        }
        if (serviceChargeTaxList != null) {
            //手动克隆引用类型，不要用浅拷贝
            cake.serviceChargeTaxList = new ArrayList<>();
            cake.serviceChargeTaxList = CommonUtils.Companion.deepCopyList(serviceChargeTaxList);
        }

        if (productAttributeRuleEntities != null) {
            //手动克隆引用类型，不要用浅拷贝
            cake.productAttributeRuleEntities = new ArrayList<>();
            cake.productAttributeRuleEntities = CommonUtils.Companion.deepCopyList(productAttributeRuleEntities);

        }

        // The three name builders are always present, so each is copied without a null check.
        cake.attributeRuleNames = new StringBuilder(attributeRuleNames.toString());
        cake.secondAttributeRuleNames = new StringBuilder(secondAttributeRuleNames.toString());
        cake.showAttributeRuleNames = new StringBuilder(showAttributeRuleNames.toString());
        if(selectedSalesVolumes != null){
            cake.selectedSalesVolumes = new StringBuilder(selectedSalesVolumes.toString());
        }
        if(joinProductGiftSalesVolumes != null){
            cake.joinProductGiftSalesVolumes = new StringBuilder(joinProductGiftSalesVolumes.toString());
        }
        if(posActivityProductPromotionentity != null){
            // The promotion is cloned so that changing the copy's promotion leaves the original
            // line's promotion untouched.
            cake.posActivityProductPromotionentity = posActivityProductPromotionentity.clone();
        }
        return cake;
    }

    /**
     * @return 当前价格是以哪种类型（零售价 批发价 第三套价格）显示
     */
    public int getOrderSalesPriceType() {
        return orderSalesPriceType;
    }

    public void setOrderSalesPriceType(int orderSalesPriceType) {
        this.orderSalesPriceType = orderSalesPriceType;
    }
    /**
     * 此处，设置 {@link #orderSalesPriceType } 后，根据该类型，同时设置 销售价格
     * @param orderSalesPriceType
     */
    public void setOrderSalesPriceTypeAndSalesPrice(int orderSalesPriceType) {
        // The field must be set first because getNowSalesPrice reads it. Both salesPrice and
        // oldSalesPrice are then overwritten with that price. The amount is not recalculated until
        // a calculation method is called.
        this.orderSalesPriceType = orderSalesPriceType;
        double nowPrice = getNowSalesPrice();
        setSalesPrice(nowPrice);
        setOldSalesPrice(nowPrice);
    }

}
