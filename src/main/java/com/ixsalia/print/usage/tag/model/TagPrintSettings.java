/*
 * Holds label printing options: label width and height, footer text, print direction, a print
 * mode, flags for printing price, time and weight, and per-key lists of product type codes.
 * printRange and qtyPrintMode are static, so all instances share one value of each, and Java
 * serialization leaves them out. Ignore lists have two sources: putProductTypeIgnoreList and
 * getPrintList use the instance map, while getProductTypeIgnoreList reads a context's printer
 * selections instead.
 */
package com.ixsalia.print.usage.tag.model;

import android.content.Context;

import com.ixsalia.common.base.RootApplication;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.usage.PrinterSelections;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.usage.PrintUsageSettings;
import com.ixsalia.printmodule.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringUtils;
import settings.PrintSettings;

/**
 * @see PrintUsageSettings
 */
public class TagPrintSettings implements Serializable, PrintUsageSettings, PrintSettings{
	/** 全部打印 */
	public static final int printAllRange = 0;
	/**
	 * Starts at printAllRange (0); printPackRange and printQSRPackRange are the other defined
	 * values. setPrintRange writes this field for every instance.
	 */
	public static int printRange = printAllRange;
	/** 未做套餐 （非POS端） */
	public static final int printPackRange = 1;
	/** 套餐/点餐 （qsr POS端有标签打印的选项，
	 * 若个数同时为"printQSRPackRange", "printPackRange"时，且不显示点餐界面，
	 * 此时，点餐也设为printPackRange）*/
	public static final int printQSRPackRange = 2;
	/**
	 * Never assigned here, so it holds the int default of 0.
	 */
	public static int qtyPrintMode;
	/** 按产品分类打印 */
	public static final int productPrintMode = 1;

	private boolean isPrintTag;
	private int width = 40;
	private int height = 30;
	private String footer = RootApplication.Companion.getInstance().getString(R.string.printer_usage_bottom_value);
	/**
	 * Keyed by the same key that putProductTypeIgnoreList and getPrintList take. setPrintList can
	 * replace it, even with null, which is why the accessors recreate it when it is null.
	 */
	private Map<String, ArrayList<String>> mPrintList = new HashMap<String, ArrayList<String>>();// 罗列出所有打印模式下的产品分类
	/** 是否打印价格 */
	public boolean isPrintPrice = true;
	/** 是否打印时间 */
	public boolean isPrintTime = true;

	public static boolean isValidSize(int width, int height) {
		// Inclusive from 10 to 100 on each side; the defaults of 40 by 30 pass.
		return width >= 10 && width <= 100 && height >= 10 && height <= 100;
	}

	public static boolean isValidFooter(String footer) {
		return footer != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof TagPrintSettings)) {
			return false;
		}

		TagPrintSettings other = (TagPrintSettings) obj;

		if (width != other.width) {
			return false;
		}

		if (height != other.height) {
			return false;
		}

		if (!StringUtils.equalsNullSafe(footer, other.footer)) {
			return false;
		}

		if (direction != other.direction) {
			return false;
		}
		if (isPrintTag != other.isPrintTag) {
			return false;
		}
		if (isPrintPrice != other.isPrintPrice) {
			return false;
		}
		if (isPrintTime != other.isPrintTime) {
			return false;
		}

		if (printMode != other.printMode) {
			return false;
		}
		if (isPrintWeight != other.isPrintWeight) {
			return false;
		}


		// mPrintList and printRange take no part in the comparison, so two instances that differ
		// only in their lists compare equal.
		return true;
	}

	/**
	 * 是否打印标签
	 */
	public boolean isPrintTag() {
		return isPrintTag;
	}

	public void setPrintTag(boolean isPrintTag) {
		this.isPrintTag = isPrintTag;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getFooter() {
		return footer;
	}

	public boolean getDirection() {
		return direction;
	}

	/** true: 方向为底部在右侧    false: 方向为顶部在右侧 */
	private boolean direction = true;

	public void setSize(int width, int height) {
		// Width and height are set together with no range check; isValidSize tests the pair.
		this.width = width;
		this.height = height;
	}

	public void setDirection(boolean direction) {
		this.direction = direction;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	/**
	 * 是否打印价格
	 */
	public boolean isPrintPrice() {
		return isPrintPrice;
	}

	public void setPrintPrice(boolean isPrintPrice) {
		this.isPrintPrice = isPrintPrice;
	}

	public void setPrintTime(boolean isPrintTime) {
		this.isPrintTime = isPrintTime;
	}

	/**
	 * 是否打印时间
	 */
	public boolean isPrintTime() {
		return isPrintTime;
	}
	
	/** 是否打印称重*/
	public boolean isPrintWeight;
	
	public void setPrintWeight(boolean isPrintWeight){
		this.isPrintWeight = isPrintWeight;
	}
	
	public boolean isPrintWeight(){
		return isPrintWeight;
	}

	public void setPrintMode(int printMode) {
		this.printMode = printMode;
	}

	public int getPrintMode() {
		return printMode;
	}

	/**
	 * 打印模式 0，1，2.相关信息参见类中定义的常量
	 */
	public int printMode = 0;

	/**
	 * 设置打印范围
	 */
	public void setPrintRange(int s) {
		printRange = s;
	}

	/**
	 * 返回打印范围
	 */
	public int getPrintRange() {
		return printRange;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * @param syskey    软键盘的key值
	 * @param TypeCodes 将这个key值下的类型ID列表直接传进来
	 */
	public void putProductTypeIgnoreList(String syskey, ArrayList<String> TypeCodes) {
		// Recreates a null map, then replaces any list already stored under syskey. The caller's
		// list itself is stored.
		if (mPrintList == null)
			mPrintList = new HashMap<String, ArrayList<String>>();
		mPrintList.put(syskey, TypeCodes);
	}

	/**
	 * 获取单个的软键盘打印选择列表
	 */
	public ArrayList<String> getProductTypeIgnoreList(String syskey, Context context) {
		// Ignores mPrintList. It walks the context's printer selections, takes the first one whose
		// printer identifier equals syskey, and converts that selection's Long ids to strings. No
		// match gives an empty list. A TAG usage selection that is not a PrinterUsageSelection.Tag
		// throws ClassCastException at the cast.
		ArrayList<PrinterSelection> selections = PrinterSelections.of(context).getSelections();
		List<Long> ids = new ArrayList<>();
		for (PrinterSelection selection : selections) {
			if (selection.getPrinter().getIdentifier().equals(syskey)) {
				PrinterUsageSelection.Tag tagSelection = (PrinterUsageSelection.Tag) selection.getUsageSelection(PrinterUsage2.TAG);
				ids.addAll(tagSelection.getProductTypeIgnoreList());
				break;
			}
		}

		ArrayList<String> idsTemp = new ArrayList<String>();
		for (Long id : ids) {
			idsTemp.add(id.toString());
		}

		return idsTemp;
	}

	public ArrayList<String> getPrintList(String syskey) {
		if (mPrintList == null) {
			mPrintList = new HashMap<String, ArrayList<String>>();
		}
		// Returns null when syskey has no entry. Otherwise it returns the stored list itself, so
		// changes to it show in the map.
		return mPrintList.get(syskey);
	}

	public Map<String, ArrayList<String>> getAllPrintList() {
		return mPrintList;
	}

	public void setPrintList(HashMap<String, ArrayList<String>> mPrintList) {
		// Keeps the caller's map as given; getAllPrintList hands back this same object.
		this.mPrintList = mPrintList;
	}
}
