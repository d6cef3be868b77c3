/*
 * Models one product attribute option, such as an add-on or a price adjustment, as an Attribute
 * with an id, a type code in typeID, a value and a quantity. Each constructor goes through
 * Attribute and then formatValue, so valueShow is fixed from typeID and value when the object is
 * made. Static helpers total surcharges, join display names of entries with nonzero quantity, copy
 * the selected entries and copy quantities back by id. Display names depend on FlavorChecker, the
 * ShopSettings second-name switch and the prefix fields, which apply only to default attributes
 * with a positive attributePrefixId.
 */
package com.ixsalia.db.entity;

import app.config.ShopSettings;
import app.util.NumberFormatter;
import app.util.StringUtils;
import com.ixsalia.common.FlavorChecker;
import java.util.ArrayList;

public class ProductAttributeRuleEntity extends com.ixsalia.db.entity.Attribute {
    private static final long serialVersionUID = 1L;        // 序列化id标识
    public String groupName;
    public boolean isEditCheck;
    public long groupTypeID;
    /**
     * Set only by formatValue; for a typeID outside 0 to 4 no branch assigns it, so it stays null
     * on a new object.
     */
    public String valueShow; // 值+类型
    /**
     * A prefix is shown only when isDefault is true and this id is greater than zero; the names
     * alone do not trigger it.
     */
    public long attributePrefixId = 0L;
    public String attributePrefixName = "";
    /**
     * 第二属性名称前缀，例如“大份”、“标准份”
     */
    public String secondAttributePrefixName = "";
    public boolean isDefault;//是否默认属性
    public long id;
    public boolean isCanRemove = true;
    public boolean isCustomerAttribute;
    /**
     * Kept apart from qty; only setSelect and cloneProductAttributeRuleEntity change it here.
     */
    private boolean isSelect = false; //是否已选定

    public static final String[] PRODUCT_ATTRIBUTE_RULE = {"0", "4", "3"};

    public static final String[] PRODUCT_ATTRIBUTE_RULE_OF_REAIL = {"0", "1", "2", "3"};

    /**
     * Passes an empty commodityType, so callers without one get the same formatting path.
     */
    public ProductAttributeRuleEntity(long id, String name, int qty, long typeID, double value) {
        this(id, name, qty, typeID, value, "");
    }

    public ProductAttributeRuleEntity(long id, String name, String secondName, int qty, long typeID, double value) {
        this(id, name, secondName, qty, typeID, value, "");
    }

    public ProductAttributeRuleEntity(long id, String name, int qty,
                                      long typeID, double value, String commodityType) {
        // formatValue has to run after the super call, because it reads the inherited typeID and
        // value.
        super(typeID, name, value ,qty, commodityType);
        this.id = id;
        formatValue();
    }

    /**
     *
     * @param name 名称
     * @param groupName 分组名称
     */
    public ProductAttributeRuleEntity(long id, String name, int qty, long typeID, String groupName, double value) {
        // secondName is not passed here, and groupName is set after formatting because valueShow
        // does not depend on it.
        this(id, name, qty, typeID, value, "");
        this.groupName = groupName;
    }

    public ProductAttributeRuleEntity(long id, String name, String secondName, int qty, long typeID, double value, String commodityType) {
        super(typeID, name, secondName, value ,qty, commodityType);
        this.id = id;
        formatValue();
    }

    @Override
    public ProductAttributeRuleEntity clone() {
        // Field-by-field shallow copy through Object.clone; returns null instead of throwing if
        // the class chain does not support cloning, and getSelectedData adds that result as is.
        try {
            return (ProductAttributeRuleEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 复制当前属性（新建对象并逐个复制字段）
     */
    public ProductAttributeRuleEntity cloneProductAttributeRuleEntity() {
        // The constructor recomputes valueShow, but the next line copies the source's text over
        // it, so the copy keeps the original display string even if the currency settings have
        // changed since.
        ProductAttributeRuleEntity entity = new ProductAttributeRuleEntity(id, name, secondName, qty, typeID, value,
                commodityType);
        entity.valueShow = valueShow;
        entity.groupTypeID = groupTypeID;
        entity.attributePrefixId = attributePrefixId;
        entity.attributePrefixName = attributePrefixName;
        entity.secondAttributePrefixName = secondAttributePrefixName;
        entity.groupName = groupName;
        entity.isEditCheck = isEditCheck;
        entity.isCanRemove = isCanRemove;
        entity.isSelect = isSelect;
        entity.isDefault = isDefault;
        entity.isCustomerAttribute = isCustomerAttribute;
        return entity;
    }

    /**
     * 根据属性计算属性金额
     */
    public static double calculationValueOnlyPlus(ArrayList<ProductAttributeRuleEntity> productAttributes) {
        // Only surcharge types 0 and 4 count, each weighted by qty. Example: typeID 0 with value
        // 2.5 and qty 2, plus typeID 1 with value 1 and qty 1, returns 5.0, since the reduction is
        // ignored.
        double money = 0;
        for (ProductAttributeRuleEntity productAttribute : productAttributes) {
            //加价
            if (productAttribute.typeID == 0 || productAttribute.typeID == 4) {
                money += productAttribute.value * productAttribute.qty;
            }
        }
        return money;
    }

    /**
     * 用“/”连接属性名称
     */
    public static String getAttributeNames(ArrayList<String> names) {
        // A null or empty list gives "". Otherwise names are joined and the trailing slash is
        // dropped, so ["Ice", "Sugar"] gives "Ice/Sugar".
        if (names != null && !names.isEmpty()) {
            StringBuilder s = new StringBuilder();
            for (String temp : names) {
                s.append(temp);
                s.append("/");
            }
            if (s.length() > 0) {
                s.deleteCharAt(s.length() - 1);
            }
            return s.toString();
        }
        return "";
    }

    public static String getNames(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityArray) {
        // Uses "/" as the separator between entries.
        return getNames(productAttributeRuleEntityArray, "/");
    }

    public static String getNames(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityArray, String index) {
        if (productAttributeRuleEntityArray != null && !productAttributeRuleEntityArray.isEmpty()) {
            StringBuilder s = new StringBuilder();
            for (ProductAttributeRuleEntity temp : productAttributeRuleEntityArray) {
                // Entries with qty 0 are left out, a qty of 1 shows the bare name, and any other
                // qty, negative included, adds "x" and the number. Example: Ice with qty 1 and
                // Pearl with qty 3 give "Ice/Pearlx3".
                if (temp.qty != 0) {
                    s.append(temp.getShowPrefixAddAttributeName());
                    s.append(temp.qty == 1 ? "" : "x" + temp.qty);
                    s.append(index);
                }
            }
            if (s.length() > 0) {
                s.deleteCharAt(s.length() - 1);
            }
            return s.toString();
        }
        return "";
    }

    /**
     * 获取属性名称(例: 多加冰/奶多茶/加珍珠)
     * @param sb 复用对象, 参数可为空
     */
    public static StringBuilder getNames(StringBuilder sb, ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityArray) {
        // A builder passed in is cleared with setLength(0) and returned as the same instance, so
        // its earlier content is lost; with null a new builder is made.
        if (sb == null) {
            sb = new StringBuilder();
        } else {
            sb.setLength(0);
        }
        // A null or empty list returns the empty builder.
        if (productAttributeRuleEntityArray != null && !productAttributeRuleEntityArray.isEmpty()) {
            for (ProductAttributeRuleEntity temp : productAttributeRuleEntityArray) {
                if (temp.qty != 0) {
                    sb.append(temp.getShowPrefixAddAttributeName());
                    sb.append(temp.qty == 1 ? "" : "x" + temp.qty);
                    sb.append("/");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb;
    }

    /**
     * Same joining rules, but each name comes from getSecondPrefixAddAttributeName, which yields
     * "" when isRiposOrChain is false.
     */
    public static StringBuilder getSecondNames(StringBuilder sb, ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityArray) {
        if (sb == null) {
            sb = new StringBuilder();
        } else {
            sb.setLength(0);
        }
        if (productAttributeRuleEntityArray != null && !productAttributeRuleEntityArray.isEmpty()) {
            for (ProductAttributeRuleEntity temp : productAttributeRuleEntityArray) {
                if (temp.qty != 0) {
                    sb.append(temp.getSecondPrefixAddAttributeName());
                    sb.append(temp.qty == 1 ? "" : "x" + temp.qty);
                    sb.append("/");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb;
    }

    /**
     * Builds the same text as getNames(StringBuilder, list), using the show name with its prefix.
     */
    public static StringBuilder getShowNames(StringBuilder sb, ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityArray) {
        if (sb == null) {
            sb = new StringBuilder();
        } else {
            sb.setLength(0);
        }
        if (productAttributeRuleEntityArray != null && !productAttributeRuleEntityArray.isEmpty()) {
            for (ProductAttributeRuleEntity temp : productAttributeRuleEntityArray) {
                if (temp.qty != 0) {
                    sb.append(temp.getShowPrefixAddAttributeName());
                    sb.append(temp.qty == 1 ? "" : "x" + temp.qty);
                    sb.append("/");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb;
    }

    /**
     * Keeps only positive quantities, so negative ones are dropped here although getNames shows
     * them. It shallow-clones each entry, so setting qty on the result leaves the source list
     * untouched. A null list throws.
     */
    public static ArrayList<ProductAttributeRuleEntity> getSelectedData(ArrayList<ProductAttributeRuleEntity> list) {
        ArrayList<ProductAttributeRuleEntity> result = new ArrayList<>();
        for (ProductAttributeRuleEntity temp : list) {
            if (temp.qty > 0) {
                result.add(temp.clone());
            }
        }
        return result;
    }

    /**
     * 按id从selected中取回数量，找不到的数量置0
     */
    public static void mergeData(ArrayList<ProductAttributeRuleEntity> list,
                                 ArrayList<ProductAttributeRuleEntity> selected) {
        // Each entry takes the qty of the first selected item with the same id, so a later
        // duplicate id is ignored. Entries with no match, or every entry when selected is null,
        // get qty 0.
        for (ProductAttributeRuleEntity temp : list) {
            boolean found = false;
            if (selected != null) {
                for (ProductAttributeRuleEntity selectedTemp : selected) {
                    if (selectedTemp.id == temp.id) {
                        temp.qty = selectedTemp.qty;
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                temp.qty = 0;
            }
        }
    }

    public void formatValue() {
        // Reads the global currency symbol on each call, so valueShow reflects the setting at the
        // moment of formatting.
        String localUnicode = ShopSettings.INSTANCE.getCurrencySymbol();// 获取全局的货币符号
        String mValue = NumberFormatter.INSTANCE.formatWithContext(null, this.value, true, false);
        //加价 减价 金额 折扣 加上货币符号
        if (this.typeID == 0) {

            this.valueShow = "+" + localUnicode + mValue;

        } else if (this.typeID == 1) {

            this.valueShow = "-" + localUnicode + mValue;

        } else if (this.typeID == 2) {

            this.valueShow = "" + mValue;

        } else if (this.typeID == 3) {

            this.valueShow = "" + mValue + "%";

        } else if (this.typeID == 4) {

            this.valueShow = "+" + localUnicode + mValue;

        }
    }

    /**
     * 默认的加价属性返回true
     */
    public boolean isNotShowClick() {
        // True only for default attributes of surcharge type 0 or 4; any other combination gives
        // false.
        if (isDefault) {
            if (typeID == 0 || typeID == 4) {
                return true;
            }
        }
        return false;
    }

    public String getPrefixAddAttributeName() {
        //如果是默认属性
        if (isDefault && attributePrefixId > 0) {
            return attributePrefixName + " " + this.name;
        } else {
            return this.name;
        }
    }

    /**
     * 获取属性名称
     */
    public String getShowPrefixAddAttributeName() {
        // When isRiposOrChain is false, the second-name setting is skipped and the plain prefix
        // rule applies.
        if (!FlavorChecker.INSTANCE.isRiposOrChain()) {
            return getPrefixAddAttributeName();
        }
        //如果是默认属性
        if (isDefault && attributePrefixId > 0) {
            // The second prefix and secondName each fall back on their own when blank, so they can
            // mix. A blank second prefix with secondName "X" gives attributePrefixName followed by
            // " X".
            if (ShopSettings.INSTANCE.isUseSecondName()) {
                String prefixName = "";
                if (!StringUtils.isBlank(this.secondAttributePrefixName)) {
                    prefixName += this.secondAttributePrefixName;
                } else {
                    prefixName += this.attributePrefixName;
                }

                if (!StringUtils.isBlank(secondName)) {
                    return prefixName + " " + secondName;
                } else {
                    return prefixName + " " + this.name;
                }
            } else {
                return this.attributePrefixName + " " + this.name;
            }
        } else {
            // Outside the prefix case, secondName replaces name only when it is not blank and the
            // shop setting is on.
            if (!StringUtils.isBlank(secondName) && ShopSettings.INSTANCE.isUseSecondName()) {
                return secondName;
            } else {
                return this.name;
            }
        }
    }

    /**
     * 获取属性名称
     *  第二属性带着第二前缀
     */
    public String getSecondPrefixAddAttributeName() {
        // Unlike getShowPrefixAddAttributeName, the isUseSecondName setting is never checked, so
        // second values are preferred whenever they are not blank.
        if (!FlavorChecker.INSTANCE.isRiposOrChain()) {
            return "";
        }
        //如果是默认属性
        if (isDefault && attributePrefixId > 0) {

            String prefixName = "";
            if (StringUtils.isBlank(this.secondAttributePrefixName)) {
                // 如果第二属性名称前缀为空,则使用第一属性名称前缀
                prefixName += this.attributePrefixName;
            } else {
                prefixName += this.secondAttributePrefixName;
            }

            if (StringUtils.isBlank(secondName)) {
                return prefixName + " " + name;
            } else {
                return prefixName + " " + secondName;
            }
        } else {
            if (StringUtils.isBlank(secondName)) {
                return this.name;
            } else {
                return secondName;
            }
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public ProductAttributeRuleEntity setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        return this;
    }

    /**
     * 点击属性
     *
     * @return 是否添加成功
     */
    public boolean performClick() {
        // The first click sets qty to 1 for any type.
        if (this.qty == 0) {
            this.qty = this.qty + 1;
            return true;
        }
        // Later clicks add one only for types 0 and 1; other types stay at their current qty and
        // report false, for example typeID 3 with qty 1 returns false.
        if (typeID == 0 || typeID == 1) {
            int qty = this.qty;
            qty = qty + 1;
            this.qty = qty;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the signed amount for one unit, not multiplied by qty: +value for types 0 and 4,
     * -value for type 1, and 0 for any other type. Example: typeID 1 with value 2 gives -2.
     */
    public double getPriceByDiscount(double productMonerySum, double cost) {
        double value = 0;
        if (typeID == 0 || typeID == 4) {//加价
            value = this.value;
        } else if (typeID == 1) {//减价
            value = -this.value;
        }
        return value;
    }
}
