/*
 * Holds the options for printing a delivery receipt: paper width, copies, header and footer text,
 * trailing blank lines, font sizes, product name display, logo and QR code choice, and how prices
 * are shown. The static isValid* checks let callers test a value before storing it, because the
 * setters store whatever they receive. The int priceType and the booleans showUnitPrice and
 * showOriginalPrice are kept in step: setting the int derives both flags, and setting either flag
 * derives the int again. equals compares the settings field by field so that two configurations
 * can be checked for sameness.
 */
package com.ixsalia.print.usage.delivery.model;

import androidx.annotation.IntDef;

import com.ixsalia.common.base.RootApplication;
import com.ixsalia.print.usage.PrintUsageSettings;
import com.ixsalia.printmodule.R;

import java.io.Serializable;

import settings.PrintSettings;
import app.util.StringUtils;

public class DeliveryPrintSettings implements Serializable, PrintUsageSettings, PrintSettings {
    /**
     * Fixed so that serialized instances stay readable while the serialized form is compatible;
     * changing it makes previously stored data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 外卖小票价格显示-默认显示，即不显示价格
     */
    public static final int DEFAULT_PRICE = 0;
    /**
     * 外卖小票价格显示-使用单位显示（显示单位价格）
     */
    public static final int UNIT_PRICE = 1;
    /**
     * 外卖小票价格显示-使用原价显示（显示原价）
     */
    public static final int ORIGINAL_PRICE = 2;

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
     * 外卖小票 - 数量列显示
     */
    public static final int COLUMN_QTY = 0;
    /**
     * 外卖小票 - 重量列显示
     */
    public static final int COLUMN_WEIGHT = 1;
    /**
     * 商品字体大小 - 全局
     */
    public static final int FONT_SIZE_SMALL = 1;

    /**
     * 商品字体大小 - 放大字体
     */
    public static final int FONT_SIZE_BIG = 2;

    /**
     * 普通模式额外空行设置
     */
    public static final int PRODUCT_NORMAL_BLANK_LINE = 0;
    /**
     * 普通模式缩小空行
     */
    public static final int PRODUCT_SMALL_BLANK_LINE = 1;
    /**
     * 普通模式放大空行
     */
    public static final int PRODUCT_BIG_BLANK_LINE = 2;

    /**
     * Marks ints that must be FONT_SIZE_SMALL or FONT_SIZE_BIG; this is checked by lint at build
     * time only, so nothing stops another value at run time.
     */
    @IntDef(value = {FONT_SIZE_SMALL, FONT_SIZE_BIG})
    public @interface Size {
    }
    /**
     * 无
     */
    public static final int IMAGE_NONE = 0;
    /**
     * 门店LOGO
     */
    public static final int IMAGE_STORE = 1;

    /**
     * 自定义LOGO
     */
    public static final int IMAGE_CUSTOM = 2;
    /**
     * Lint-only restriction for logoType and qrCodeType to IMAGE_NONE, IMAGE_STORE or
     * IMAGE_CUSTOM.
     */
    @IntDef(value = {IMAGE_NONE, IMAGE_STORE, IMAGE_CUSTOM})
    public @interface ImageType {
    }
    /**
     * Left at 0, the value of COLUMN_QTY, until setColumnType is called; COLUMN_WEIGHT is the
     * other value the constants define.
     */
    private int columnType;
    /**
     * Receipt width, default 58; isValidWidth accepts 11 to 99.
     */
    private int width = 58;
    /**
     * isValidCopies(int copies) 指定合法范围：0～10
     */
    private int copies = 1;
    /**
     * 外卖小票标题
     */
    private String title = null;
    /**
     * 外卖小票表尾
     */
    private String bottom = RootApplication.Companion.getInstance().getString(R.string.printer_usage_bottom_value);
    /**
     * 底部空行的数量
     * isValidBottomLine(int bottomLine) 指定合法范围：1～20
     */
    private int bottomLines = 4;
    /**
     * 商品字体
     */
    @Size
    private int productFontSize = FONT_SIZE_SMALL;
    /**
     * 标题字体大小
     */
    @Size
    private int titleFontSize = FONT_SIZE_BIG;
    /**
     * 地址字体大小
     */
    @Size
    private int addressFontSize = FONT_SIZE_BIG;

    /**
     * 商品通色码名称显示
     */
    private int productNameDisplayType = PRODUCT_NAME_DISPLAY_TYPE_ALL;
    /**
     * 普通样式下商品项后面额外空行设置
     */
    private int productBlankLineType = PRODUCT_NORMAL_BLANK_LINE;
    /**
     * 图片类型
     */
    private int logoType = IMAGE_NONE;
    /**
     * LOGO
     */
    private String logoString = null;

    /**
     * 二维码类型
     */
    private int qrCodeType = IMAGE_NONE;
    /**
     * 二维码
     */
    private String qrCodeString = null;

    /**
     * 延迟打印
     */
    private int delay = 1;
    /**
     * 价格类型
     */
    private int priceType = 0;
    /**
     * 显示单位价格
     */
    private boolean showUnitPrice = false;
    /**
     * 显示商品原价
     */
    private boolean showOriginalPrice = false;
    /**
     * 显示会员价格
     */
    private boolean showMemberPrice = false;

    /**
     * The fields keep their initializers, so the footer text is read from the application's string
     * resource here, which needs RootApplication.Companion.getInstance() to be available when an
     * instance is created.
     */
    public DeliveryPrintSettings() {
    }

    /**
     * 指定合法范围：0～10
     * @param copies
     * @return
     */
    public static boolean isValidCopies(int copies) {
        // Inclusive bounds: 0 and 10 pass, -1 and 11 fail; zero copies is accepted here, while the
        // kitchen check starts at 1.
        return copies >= 0 && copies <= 10;
    }

    /**
     * 指定合法范围：1～20
     * @param bottomLine
     * @return
     */
    public static boolean isValidBottomLine(int bottomLine) {
        // 0 fails, 1 and 20 pass, 21 fails.
        return bottomLine > 0 && bottomLine <= 20;
    }

    /**
     * 指定合法范围：11～99
     * @param width
     * @return
     */
    public static boolean isValidWidth(int width) {
        // Strict bounds: 10 and 100 fail, 11 and 99 pass.
        return width > 10 && width < 100;
    }

    public static boolean isValidHeader(String header) {
        // Only null is rejected; an empty header passes.
        return header != null;
    }

    public static boolean isValidFooter(String footer) {
        return footer != null;
    }

    public static boolean isValidFontSize(int fontSize) {
        // Only the two size constants pass, so 0 or 3 fails.
        return (fontSize == FONT_SIZE_BIG) || (fontSize == FONT_SIZE_SMALL);
    }

    /**
     * Returns false at the first differing field and true only when every compared field matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }
        if (!(obj instanceof DeliveryPrintSettings)) {
            return false;
        }
        DeliveryPrintSettings other = (DeliveryPrintSettings) obj;
        if (width != other.width) {
            return false;
        }
        if (copies != other.copies) {
            return false;
        }

        // The text fields go through StringUtils.equalsNullSafe because title, logoString and
        // qrCodeString start as null and may stay null.
        if (!StringUtils.equalsNullSafe(title, other.title)) {
            return false;
        }
        if (!StringUtils.equalsNullSafe(bottom, other.bottom)) {
            return false;
        }
        if (bottomLines != other.bottomLines) {
            return false;
        }
        if (productNameDisplayType != other.productNameDisplayType) {
            return false;
        }
        if (addressFontSize != other.addressFontSize) {
            return false;
        }
        if (productFontSize != other.productFontSize) {
            return false;
        }
        if (titleFontSize != other.titleFontSize) {
            return false;
        }
        if (logoType != other.logoType) {
            return false;
        }
        if (!StringUtils.equalsNullSafe(logoString, other.logoString)) {
            return false;
        }
        if (qrCodeType != other.qrCodeType) {
            return false;
        }
        if (!StringUtils.equalsNullSafe(qrCodeString, other.qrCodeString)) {
            return false;
        }

        if (showUnitPrice != other.showUnitPrice) {
            return false;
        }
        if (showMemberPrice != other.showMemberPrice) {
            return false;
        }
        if(columnType != other.columnType){
            return false;
        }
        return true;
    }

    /**
     * 返回地址字体大小
     *
     * @return int 字体大小，取值范围 {@link #FONT_SIZE_BIG}，{@link #FONT_SIZE_SMALL}
     */
    @Size
    public int getAddressFontSize() {
        return addressFontSize;
    }

    public String getBottom() {
        return bottom;
    }

    public int getBottomLines() {
        return bottomLines;
    }

    public int getColumnType() {
        return columnType;
    }

    public int getCopies() {
        return copies;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * May be null, as logoString defaults to null; logoType tells which image kind is chosen.
     */
    public String getLogo() {
        return logoString;
    }

    public int getLogoType() {
        return logoType;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getProductBlankLineType() {
        return productBlankLineType;
    }

    /**
     * 返回商品字体大小
     *
     * @return int 字体大小，取值范围 {@link #FONT_SIZE_BIG}，{@link #FONT_SIZE_SMALL}
     */
    @Size
    public int getProductFontSize() {
        return productFontSize;
    }

    public int getProductNameDisplayType() {
        return productNameDisplayType;
    }

    public int getQrCodeType() {
        return qrCodeType;
    }

    /**
     * May be null by default, like the logo string.
     */
    public String getQrcode() {
        return qrCodeString;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 返回标题字体大小
     *
     * @return int 字体大小，取值范围 {@link #FONT_SIZE_BIG}，{@link #FONT_SIZE_SMALL}
     */
    @Size
    public int getTitleFontSize() {
        return titleFontSize;
    }

    public int getWidth() {
        return width;
    }

    public boolean isShowMemberPrice() {
        return showMemberPrice;
    }

    public boolean isShowOriginalPrice() {
        return showOriginalPrice;
    }

    public boolean isShowUnitPrice() {
        return showUnitPrice;
    }

    /**
     * 设置地址字体大小
     *
     * @param fontSize 字体大小，取值范围 {@link #FONT_SIZE_BIG}，{@link #FONT_SIZE_SMALL}
     */
    public void setAddressFontSize(@Size int fontSize) {
        this.addressFontSize = fontSize;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setBottomLines(int bottomLines) {
        this.bottomLines = bottomLines;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setLogo(String logo) {
        this.logoString = logo;
    }

    public void setLogoType(@ImageType int logoType) {
        this.logoType = logoType;
    }

    /**
     * Stores the mode and derives both flags from it: 1 gives showUnitPrice true and
     * showOriginalPrice false, 2 gives the reverse, and 0 or any other value clears both.
     */
    public void setPriceType( int priceType) {
        this.priceType = priceType;
        showUnitPrice = priceType == UNIT_PRICE;
        showOriginalPrice = priceType == ORIGINAL_PRICE;
    }

    public void setProductBlankLineType(int productBlankLineType) {
        this.productBlankLineType = productBlankLineType;
    }

    /**
     * 设置商品字体大小
     *
     * @param fontSize 字体大小，取值范围 {@link #FONT_SIZE_BIG}，{@link #FONT_SIZE_SMALL}
     */
    public void setProductFontSize(@Size int fontSize) {
        this.productFontSize = fontSize;
    }

    public void setProductNameDisplayType(int productNameDisplayType) {
        this.productNameDisplayType = productNameDisplayType;
    }

    public void setQrCodeType(@ImageType int qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    public void setQrcode(String qrcode) {
        this.qrCodeString = qrcode;
    }

    public void setShowMemberPrice(boolean showMemberPrice) {
        this.showMemberPrice = showMemberPrice;
    }

    public void setShowOriginalPrice(boolean showOriginalPrice) {
        this.showOriginalPrice = showOriginalPrice;
        // Re-derives priceType from both flags without changing them, so with showUnitPrice
        // already true, setting this to true still leaves priceType at UNIT_PRICE.
        setPriceType(showUnitPrice, showOriginalPrice);
    }

    public void setShowUnitPrice(boolean showUnitPrice) {
        this.showUnitPrice = showUnitPrice;
        // Re-derives priceType after storing the flag; for example, turning unit price off while
        // original price is on makes priceType ORIGINAL_PRICE.
        setPriceType(showUnitPrice, showOriginalPrice);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置标题字体大小
     *
     * @param fontSize 字体大小，取值范围 {@link #FONT_SIZE_BIG}，{@link #FONT_SIZE_SMALL}
     */
    public void setTitleFontSize(@Size int fontSize) {
        this.titleFontSize = fontSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

        /**
         * Unit price takes precedence: with both flags true the result is UNIT_PRICE (1), with
         * only the original flag it is ORIGINAL_PRICE (2), and with neither it is DEFAULT_PRICE
         * (0).
         */
        public void setPriceType(boolean showUnitPrice,boolean showOriginalPrice) {
            if (showUnitPrice) {
                this.priceType = DeliveryPrintSettings.UNIT_PRICE;
            } else if (showOriginalPrice) {
                this.priceType = DeliveryPrintSettings.ORIGINAL_PRICE;
            }else{
                this.priceType = DeliveryPrintSettings.DEFAULT_PRICE;
            }
    }
}
