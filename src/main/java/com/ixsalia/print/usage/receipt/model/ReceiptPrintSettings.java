/*
 * Holds the user's receipt printing options as a serializable bean: paper width, copies, header,
 * footer and tax title texts, font sizes, product layout, logo and QR code choices, delay and
 * price display mode. The static isValid* checks are separate from the setters, which store
 * whatever they are given, so a caller that wants a checked value tests it first. The price
 * display is kept in two forms, the int priceType and the showUnitPrice/showOriginalPrice flags,
 * and the price setters keep these in step with each other. equals compares the options field by
 * field.
 */
package com.ixsalia.print.usage.receipt.model;

import com.ixsalia.common.base.RootApplication;
import com.ixsalia.print.usage.PrintUsageSettings;
import com.ixsalia.printmodule.R;

import java.io.Serializable;

import app.util.StringUtils;
import settings.PrintSettings;

/**
 * @see PrintUsageSettings
 */
public class ReceiptPrintSettings implements Serializable, PrintUsageSettings, PrintSettings{
	/**
	 * 产品名字后的两列是 重量(kg) 数量（个）
	 */
	public static final int COLUMN_QTY = 0;
	/**
	 * 产品名字后的两列是 数量（个） 重量(kg)
	 */
	public static final int COLUMN_WEIGHT = 1;

	/**
	 * 产品名字显示前两行
	 */
	public static final int PRODUCT_NAME_DISPLAY_TYPE_ALL = 0;
	/**
	 * 产品名字只显示第一行
	 */
	public static final int PRODUCT_NAME_DISPLAY_TYPE_FIRST = 1;
	/**
	 * 产品名字只显示第二行
	 */
	public static final int PRODUCT_NAME_DISPLAY_TYPE_SECOND = 2;

	/**
	 * 取消产品间的空行
	 */
	public static final int PRODUCT_NORMAL_BLANK_LINE = 0;
	/**
	 * 产品间的空行高度压缩为下划线的一半
	 */
	public static final int PRODUCT_SMALL_BLANK_LINE = 1;
	/**
	 * 产品间的空行高度保留为正常的下划线行距
	 */
	public static final int PRODUCT_BIG_BLANK_LINE = 2;

	/** 不显示附加价格 */
	public static final int DEFAULT_PRICE = 0;
	/** 合并实际付款价格作为单价 */
	public static final int UNIT_PRICE = 1;
	/** 显示原价和优惠后价格 */
	public static final int ORIGINAL_PRICE = 2;

	// 字体大小：1 = 1d，2 = 2d
	public static final int FONT_SIZE_SMALL = 1;
	public static final int FONT_SIZE_BIG = 2;

	/**
	 * Values for logoType and qrCodeType; IMAGE_NONE is the initial value of both.
	 */
	public static final int IMAGE_NONE = 0;
	public static final int IMAGE_STORE = 1;
	public static final int IMAGE_CUSTOM = 2;

	@Size
	private int addressFontSize;
	@Size
	private int productFontSize;
	@Size
	private int titleFontSize;

	private int copies = 1;// 打印份数
	/** 打印机宽度 单位：毫米（mm） */
	private int width = 58;
	private String title = null;
	/**
	 * Read from the application's string resources at construction, so
	 * RootApplication.Companion.getInstance() must already return the running application when any
	 * instance is created.
	 */
	private String bottom = RootApplication.Companion.getInstance().getString(R.string.printer_usage_bottom_value);// 小票底部内容
	private String taxTitle = RootApplication.Companion.getInstance().getString(R.string.tax_invoice);
	private int bottomLines = 4;
	/**
	 * 产品名字后的两列是 重量(kg) 数量（个） 或者是 数量（个） 重量(kg)
	 */
	private int columnType;
	/** 商品名称显示的类型 */
	private int productNameDisplayType = PRODUCT_NAME_DISPLAY_TYPE_ALL;
	/** 产品间的空行高度 0:取消空行 1:空行高度压缩为下划线的一半 2:空行高度保留为正常的下划线行距 */
	private int productBlankLineType = PRODUCT_NORMAL_BLANK_LINE;
	private int logoType = IMAGE_NONE;
	private String logoString = null;
	private int qrCodeType = IMAGE_NONE;
	private String qrCodeString = null;
	private int delay = 1;
	/**
	 * priceType and the two flags below hold the same choice. Change them through setPriceType,
	 * setShowUnitPrice or setShowOriginalPrice so that they stay consistent.
	 */
	private int priceType = DEFAULT_PRICE;
	private boolean showUnitPrice = false;
	private boolean showOriginalPrice = false;
	private boolean showMemberPrice = false;
	/** 打印时是否选择使用table模式打印效验，true不适用，false适用 */
	private boolean isUseTextBitmap = false;
	/**
	 * 字符 = 0  默认为1d
	 * 字符 = 1  默认为1d
	 * 字符 = 2  默认为2d
	 * @see Size
	 */
	private int fontType = 0;

	public static boolean isValidWidth(int width) {
		// Both bounds are exclusive: 11 to 99 mm pass, while 10 and 100 fail. The default of 58
		// passes.
		return width > 10 && width < 100;
	}

	/**
	 * @param copies 0-10
	 * @return true if {@code copies} is valid
	 */
	public static boolean isValidCopies(int copies) {
		// Zero copies passes this check, unlike isValidBottomLine, whose lower bound excludes 0.
		return copies >= 0 && copies <= 10;
	}

	public static boolean isValidBottomLine(int bottomLine) {
		// Accepts 1 to 20 inclusive; 0 fails. The default bottomLines of 4 passes.
		return bottomLine > 0 && bottomLine <= 20;
	}

	public static boolean isValidFontSize(int fontSize) {
		// Only FONT_SIZE_SMALL (1) and FONT_SIZE_BIG (2) pass.
		return fontSize == 2 || fontSize == 1;
	}

	public static boolean isValidHeader(String header) {
		// Only null is rejected, so any non-null text, including an empty one, is accepted; the
		// footer and tax title checks work the same way.
		return header != null;
	}

	public static boolean isValidFooter(String footer) {
		return footer != null;
	}

	public static boolean isValidTaxTitle(String taxTitle) {
		return taxTitle != null;
	}

	/**
	 * Compares width, copies, delay, texts (taxTitle too), font sizes, layout types, images,
	 * fontType, isUseTextBitmap, priceType, showUnitPrice, showOriginalPrice, showMemberPrice and
	 * columnType.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof ReceiptPrintSettings)) {
			return false;
		}

		ReceiptPrintSettings other = (ReceiptPrintSettings) obj;

		if (width != other.width) {
			return false;
		}

		if (copies != other.copies) {
			return false;
		}

		if (!StringUtils.equalsNullSafe(title, other.title)) {
			return false;
		}

		if (!StringUtils.equalsNullSafe(bottom, other.bottom)) {
			return false;
		}

		if (!StringUtils.equalsNullSafe(taxTitle, other.taxTitle) || delay != other.delay
				|| priceType != other.priceType || showOriginalPrice != other.showOriginalPrice) {
			return false;
		}

		if (bottomLines != other.bottomLines) {
			return false;
		}

		if (productFontSize != other.productFontSize) {
			return false;
		}

        if (productNameDisplayType != other.productNameDisplayType) {
            return false;
        }

		if (productBlankLineType != other.productBlankLineType) {
			return false;
		}

		if (titleFontSize != other.titleFontSize) {
			return false;
		}

		if (addressFontSize != other.addressFontSize) {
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
        if (isUseTextBitmap != other.isUseTextBitmap) {
            return false;
        }
        if (fontType != other.fontType) {
            return false;
        }

		if(showUnitPrice != other.showUnitPrice){
			return false;
		};

		if(showMemberPrice != other.showMemberPrice){
			return false;
		};

		if(columnType != other.columnType){
			return false;
		};

		// Reaching here means every compared field matched. showUnitPrice and showOriginalPrice
		// are compared on top of priceType, even though the price setters derive one from the
		// other.
		return true;
	}

	public ReceiptPrintSettings() {
		titleFontSize = FONT_SIZE_BIG;
		addressFontSize = FONT_SIZE_BIG;
		productFontSize = FONT_SIZE_SMALL;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getCopies() {
		return copies;
	}

	public void setCopies(int copies) {
		this.copies = copies;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBottom() {
		return bottom;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public String getTaxTitle() {
		return taxTitle;
	}

	/**
	 * Returns this so calls can be chained; setUseTextBitmap and setFontType do the same, while
	 * the other setters return void.
	 */
	public ReceiptPrintSettings setTaxTitle(String taxTitle) {
		this.taxTitle = taxTitle;
		return this;
	}

	public int getBottomLines() {
		return bottomLines;
	}

	public void setBottomLines(int bottomLines) {
		this.bottomLines = bottomLines;
	}

	public int getColumnType() {
		return columnType;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

    public int getProductNameDisplayType() {
        return productNameDisplayType;
    }

    /**
     * Setter for productNameDisplayType. The PRODUCT_NAME_DISPLAY_TYPE_* constants are the defined
     * values, but any int is stored.
     */
    public void setProductNameDisplay(int productNameDisplayType) {
        this.productNameDisplayType = productNameDisplayType;
    }

	public int getProductBlankLineType() {
		return productBlankLineType;
	}

	public void setProductBlankLineType(int productBlankLineType) {
		this.productBlankLineType = productBlankLineType;
	}

	@Size
	public int getProductFontSize() {
		return productFontSize;
	}

	public void setProductFontSize(int productFontSize) {
		this.productFontSize = productFontSize;
	}

	@Size
	public int getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	@Size
	public int getAddressFontSize() {
		return addressFontSize;
	}

	public void setAddressFontSize(int addressFontSize) {
		this.addressFontSize = addressFontSize;
	}

	public int getLogoType() {
		return logoType;
	}

	public void setLogoType(int logoType) {
		this.logoType = logoType;
	}

	public String getLogo() {
		return logoString;
	}

	public void setLogo(String logo) {
		this.logoString = logo;
	}

	public int getQrCodeType() {
		return qrCodeType;
	}

	public void setQrCodeType(int qrCodeType) {
		this.qrCodeType = qrCodeType;
	}

	public String getQrcode() {
		return qrCodeString;
	}

	public void setQrcode(String qrcode) {
		this.qrCodeString = qrcode;
	}

	public boolean isUseTextBitmap() {
		return isUseTextBitmap;
	}

	public ReceiptPrintSettings setUseTextBitmap(boolean useTextBitmap) {
		isUseTextBitmap = useTextBitmap;
		return this;
	}

	public int getFontType() {
		return fontType;
	}

	public ReceiptPrintSettings setFontType(int fontType) {
		this.fontType = fontType;
		return this;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * 是否显示杯单价
	 */
	public boolean isShowUnitPrice() {
		return showUnitPrice;
	}

	/**
	 * Stores the flag, then recomputes priceType from it and the current showOriginalPrice, with
	 * unit price taking precedence. If showOriginalPrice is already true, setShowUnitPrice(true)
	 * gives priceType UNIT_PRICE (1) while showOriginalPrice stays true.
	 */
	public void setShowUnitPrice(boolean showUnitPriceInt) {
		this.showUnitPrice = showUnitPriceInt;
		setPriceType(showUnitPriceInt, showOriginalPrice);
	}

	/**
	 * 显示优惠前
	 */
	public boolean isShowOriginalPrice() {
		return showOriginalPrice;
	}

	/**
	 * Uses the same recompute as setShowUnitPrice. Because the unit flag takes precedence,
	 * setShowOriginalPrice(true) moves priceType to ORIGINAL_PRICE (2) only when showUnitPrice is
	 * false.
	 */
	public void setShowOriginalPrice(boolean showOriginalPriceInt) {
		this.showOriginalPrice = showOriginalPriceInt;
		setPriceType(showUnitPrice, showOriginalPriceInt);
	}

	public int getPriceType() {
		return priceType;
	}

	/**
	 * Drives both flags from the int: UNIT_PRICE sets only showUnitPrice, ORIGINAL_PRICE sets only
	 * showOriginalPrice, and DEFAULT_PRICE or any other value clears both.
	 */
	public void setPriceType(int priceType) {
		this.priceType = priceType;
		showUnitPrice = priceType == UNIT_PRICE;
		showOriginalPrice = priceType == ORIGINAL_PRICE;
	}

	/**
	 * Derives priceType from the two flags without writing the flags back. The unit flag is tested
	 * first, so (true, true) yields UNIT_PRICE.
	 */
	public void setPriceType(boolean showUnitPriceInt, boolean originalPriceInt) {
		if (showUnitPriceInt)
			priceType = UNIT_PRICE;
		else if (originalPriceInt)
			priceType = ORIGINAL_PRICE;
		else
			priceType = DEFAULT_PRICE;
	}

	/**
	 * 是否显示会员价格
	 */
	public boolean isShowMemberPrice() {
		return showMemberPrice;
	}

	public void setShowMemberPrice(boolean showMemberPriceInt) {
		this.showMemberPrice = showMemberPriceInt;
	}

	/**
	 * A marker annotation with no members and no retention given, so it defaults to class
	 * retention and cannot be read through reflection at runtime; ImageType below is the same.
	 */
	public @interface Size {
	}

	public @interface ImageType {
	}

	private static final long serialVersionUID = 1L;
}
