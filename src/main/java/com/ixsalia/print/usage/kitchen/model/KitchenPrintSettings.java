/*
 * Holds the options for kitchen tickets: width, copies, bottom blank lines, font size and type,
 * item order, product name display, and whether the ticket is drawn as a bitmap. Two per-printer
 * maps, keyed by printer id, hold ignored product-type ids and ignored area ids. One lookup does
 * not use these maps at all: getProductTypeIgnoreList reads the kitchen selection stored in
 * PrinterSelections. Only setCopies validates its input; the other setters store values as given,
 * and the isValid* checks are left for callers.
 */
package com.ixsalia.print.usage.kitchen.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.usage.PrintUsageSettings;
import com.ixsalia.print.usage.PrinterSelections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import settings.PrintSettings;

public class KitchenPrintSettings implements Serializable, PrintUsageSettings, PrintSettings {
    private static final long serialVersionUID = 1L;

    /**
     * 菜品按照下单顺序排列
     */
    public static final int ORDER_NORMAL = 1;
    /**
     * 菜品按照菜品名称排列
     */
    public static final int ORDER_NAME = 2;

    /**
     * 厨打字体大小 - 小字体
     */
    public static final int FONT_SMALL = 1;
    /**
     * 厨打字体大小 - 大字体
     */
    public static final int FONT_BIG = 2;

    /**
     * 商品通色码名称显示 - 完整显示
     */
    public static final int PRODUCT_NAME_DISPLAY_TYPE_ALL = 0;
    /**
     * 商品通色码名称显示 - 仅显示第一排
     */
    public static final int PRODUCT_NAME_DISPLAY_TYPE_FIRST = 1;
    /**
     * 商品通色码名称显示 - 仅显示第二排
     */
    public static final int PRODUCT_NAME_DISPLAY_TYPE_SECOND = 2;

    /**
     * 厨打商品项间后面额外空行设置
     */
    public static final int PRODUCT_NORMAL_BLANK_LINE = 0;
    /**
     * 厨打缩小空行
     */
    public static final int PRODUCT_SMALL_BLANK_LINE = 1;
    /**
     * 厨打放大空行
     */
    public static final int PRODUCT_BIG_BLANK_LINE = 2;
    /**
     * 打印列表<打印机id，忽略的商品分类>
     */
    private final Map<String, ArrayList<String>> mPrintList = new HashMap<>();
    /**
     * 忽略区域
     */
    private final Map<String, ArrayList<Long>> areaIgnoreList = new HashMap<>();

    /**
     * 厨打小票宽度
     * isValidWidth(int width) 指定合法范围：10～100
     */
    private int width = 58;
    /**
     * 打印份数
     */
    private int copies = 1;
    /**
     * isValidBottomLine(int bottomLine) 指定合法范围：1～20
     */
    private int bottomLines = 4;
    /**
     * 字体设置
     */
    private int fontSize = FONT_SMALL;
    /**
     * 拆分子菜品小票
     */
    private boolean splitProducts = false;
    /**
     * 厨打小票中显示价格
     */
    private boolean showPrice = false;
    /**
     * 排列方式
     */
    private int order = ORDER_NAME;
    /**
     * 商品通色码名称显示
     */
    private int productNameDisplayType = PRODUCT_NAME_DISPLAY_TYPE_ALL;
    /**
     * 普通样式下商品项后面额外空行设置
     */
    private int productBlankLineType = PRODUCT_NORMAL_BLANK_LINE;
    /**
     * Set through the chainable setUseTextBitmap and compared in equals.
     */
    private boolean isUseTextBitmap = false;

    /**
     * 字体类型
     */
    private int fontType = 0;

    /**
     * Both maps start empty and every scalar takes its field default, for example width 58 and
     * order ORDER_NAME.
     */
    public KitchenPrintSettings() {
    }

    /**
     * 指定合法范围：1～10
     *
     * @param copies
     * @return
     */
    public static boolean isValidCopies(int copies) {
        // 1 to 10 inclusive, so 0 fails here, while the delivery check accepts it.
        return copies > 0 && copies <= 10;
    }

    /**
     * 指定合法范围：1～20
     *
     * @param bottomLine
     * @return
     */
    public static boolean isValidBottomLine(int bottomLine) {
        return bottomLine > 0 && bottomLine <= 20;
    }

    /**
     * 指定合法范围：10～100
     *
     * @param width
     * @return
     */
    public static boolean isValidWidth(int width) {
        // Inclusive bounds: 10 and 100 pass, 9 and 101 fail.
        return width >= 10 && width <= 100;
    }

    public static boolean isValidFontSize(int fontSize) {
        return (fontSize == FONT_BIG) || (fontSize == FONT_SMALL);
    }

    public static boolean isValidOrder(int order) {
        // Only ORDER_NORMAL (1) or ORDER_NAME (2) pass.
        return (order == ORDER_NORMAL) || (order == ORDER_NAME);
    }

    /**
     * Compares only the scalar fields checked below, returning false at the first difference; the
     * two per-printer maps do not take part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof KitchenPrintSettings)) {
            return false;
        }
        KitchenPrintSettings other = (KitchenPrintSettings) obj;
        if (width != other.width) {
            return false;
        }
        if (copies != other.copies) {
            return false;
        }
        if (bottomLines != other.bottomLines) {
            return false;
        }
        if (splitProducts != other.splitProducts) {
            return false;
        }
        if (fontSize != other.fontSize) {
            return false;
        }
        if (order != other.order) {
            return false;
        }
        if(fontType != other.fontType){
            return false;
        }
        if(isUseTextBitmap != other.isUseTextBitmap){
            return false;
        }
        if (productNameDisplayType != other.productNameDisplayType) {
            return false;
        }
        if (productBlankLineType != other.productBlankLineType) {
            return false;
        }
        return true;
    }

    public ArrayList<Long> getAreaIgnoreList(String printer) {
        // Returns a new list that holds a copy of the stored ids, or an empty list for an unknown
        // printer, so callers can change it without touching this map.
        ArrayList<Long> result = new ArrayList<>();
        if (areaIgnoreList.containsKey(printer)) {
            result.addAll(areaIgnoreList.get(printer));
        }
        return result;
    }

    /**
     * 返回厨打小票底部空行的数量
     *
     * @return 空行的数量
     */
    public int getBottomLines() {
        return bottomLines;
    }

    public int getCopies() {
        return copies;
    }

    /**
     * 返回厨打小票字体大小的状态
     *
     * @return int 字体大小，取值范围 {@link #FONT_BIG}，{@link #FONT_SMALL}
     */
    public int getFontSize() {
        return fontSize;
    }

    public int getFontType() {
        return fontType;
    }

    public int getOrder() {
        return order;
    }

    @NonNull
    public ArrayList<String> getPrintList(String printer) {
        // For a known printer this is the stored list itself, so edits change these settings; for
        // an unknown printer the new empty list is not put in the map, so edits to it are lost.
        ArrayList<String> result = mPrintList.get(printer);
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public int getProductBlankLineType() {
        return productBlankLineType;
    }

    public int getProductNameDisplayType() {
        return productNameDisplayType;
    }

    public ArrayList<String> getProductTypeIgnoreList(String printer,Context mContext) {
        // Reads the product-type ignore list from the printer selections held by
        // PrinterSelections, not from mPrintList, so putProductTypeIgnoreList has no effect on
        // this result.
        ArrayList<PrinterSelection> printerSelections = PrinterSelections.getInstance(mContext).getSelections();
        List<Long> productTypeIgnoreList = new ArrayList<>();
        for (PrinterSelection printSelection : printerSelections) {
            // Stops at the first selection whose printer identifier equals the given id; if none
            // matches, the result is empty.
            if (printSelection.getPrinter().getIdentifier().equals(printer)) {
                // Expects the selection's KITCHEN usage to be a PrinterUsageSelection.Kitchen; any
                // other type makes the cast throw.
                PrinterUsageSelection.Kitchen kitchen = (PrinterUsageSelection.Kitchen)printSelection.getUsageSelection(PrinterUsage2.KITCHEN);
                productTypeIgnoreList.addAll(kitchen.getProductTypeIgnoreList());
                break;
            }
        }
        ArrayList<String> result = new ArrayList<>();
        // Converts each id to its decimal text, for example [3, 15] becomes ["3", "15"].
        for (Long l : productTypeIgnoreList) {
            result.add(l.toString());
        }
        return result;
    }

    /**
     * 返回小票打印宽度。
     *
     * @return 宽度（mm），例如：58毫米.取值范围： 10-100
     */
    public int getWidth() {
        return width;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public boolean isSplitProducts() {
        return splitProducts;
    }

    public boolean isUseTextBitmap() {
        return isUseTextBitmap;
    }

    public void putAreaIgnoreList(String printer, ArrayList<Long> areaIdList) {
        // Stores the caller's list reference, so later changes the caller makes to that list show
        // up here.
        areaIgnoreList.put(printer, areaIdList);
    }

    public void putProductTypeIgnoreList(String printer, ArrayList<String> productTypeIgnoreList) {
        // Writes to mPrintList, which getPrintList and getPrintList() read.
        mPrintList.put(printer, productTypeIgnoreList);
    }

    public Map<String, ArrayList<Long>> getAreaIgnoreList() {
        // Returns the live map rather than a copy.
        return this.areaIgnoreList;
    }

    public void setAreaIgnoreList(HashMap<String, ArrayList<Long>> map) {
        // Clears the map and refills it, so the final map object stays the same one that
        // getAreaIgnoreList() already handed out; the value lists are shared with the argument.
        areaIgnoreList.clear();
        areaIgnoreList.putAll(map);
    }

    /**
     * 设置底部的空行数量
     *
     * @param bottomLines 空行数量
     */
    public void setBottomLines(int bottomLines) {
        this.bottomLines = bottomLines;
    }

    public void setCopies(int copies) {
        // Out-of-range values fall back to 1 and are not rejected: 0 or 11 becomes 1, while 5
        // stays 5.
        if (!isValidCopies(copies)) {
            this.copies = 1;
        } else {
            this.copies = copies;
        }
    }

    /**
     * 设置厨打字体大小
     *
     * @param fontSize 取值范围 {@link #FONT_BIG}, {@link #FONT_SMALL}
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setProductBlankLineType(int productBlankLineType) {
        this.productBlankLineType = productBlankLineType;
    }

    public void setProductNameDisplay(int productNameDisplayType) {
        this.productNameDisplayType = productNameDisplayType;
    }

    public void setProductTypeIgnoreList(HashMap<String, ArrayList<String>> map) {
        mPrintList.clear();
        mPrintList.putAll(map);
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setSplitProducts(boolean splitProducts) {
        this.splitProducts = splitProducts;
    }

    /**
     * 是否使用图片打印厨打
     */
    public KitchenPrintSettings setUseTextBitmap(boolean useTextBitmap) {
        // Returns this so that calls can be chained, like setFontType.
        isUseTextBitmap = useTextBitmap;
        return this;
    }

    public KitchenPrintSettings setFontType(int fontType) {
        this.fontType = fontType;
        return this;
    }

    /**
     * 设置厨打小票打印宽度。
     *
     * @param width 宽度（mm），例如：58毫米。取值范围： 10-100
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public Map<String, ArrayList<String>> getPrintList() {
        // Returns the live product-type map; changes made through it change these settings.
        return mPrintList;
    }


}
