/*
 * Holds the same label printing options as TagPrintSettings, plus a selected label template ID. It
 * has the same static print range, the same two sources for ignored product type lists, and an
 * equals that leaves out the map and the range. getSelectTemplateID chooses a default from a fixed
 * table of three IDs by label width the first time it is read while no ID is set, and stores that
 * choice in the instance.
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
public class TemplateTagPrintSettings implements Serializable, PrintUsageSettings, PrintSettings{
	/** 全部打印 */
	public static final int printAllRange = 0;
	/** 未做套餐 （非POS端） */
	public static final int printPackRange = 1;
	/** 套餐/点餐 （qsr POS端有标签打印的选项，
	 * 若个数同时为"printQSRPackRange", "printPackRange"时，且不显示点餐界面，
	 * 此时，点餐也设为printPackRange）*/
	public static final int printQSRPackRange = 2;
	/**
	 * Static, so one value is shared by every instance and is changed through setPrintRange on any
	 * of them; serialization leaves it out.
	 */
	public static int printRange = printAllRange;
	/** 按产品分类打印 */
	public static final int productPrintMode = 1;
	public static int qtyPrintMode = 0;

	// 默认标签模板ID
	private static final long[] templateIds = new long[3];
	static {
		templateIds[0] = 1606353022334L;
		templateIds[1] = 1606353228215L;
		templateIds[2] = 1606357329614L;
	}

	private boolean isPrintTag;
	private int width = 40;
	private int height = 30;
	private String footer = RootApplication.Companion.getInstance().getString(R.string.printer_usage_bottom_value);
	private Map<String, ArrayList<String>> mPrintList = new HashMap<String, ArrayList<String>>();// 罗列出所有打印模式下的产品分类
	/**
	 * 0 means no template has been chosen yet; getSelectTemplateID replaces it with a width-based
	 * default on first read.
	 */
	private long selectTemplateID = 0;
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

		if (!(obj instanceof TemplateTagPrintSettings)) {
			return false;
		}

		TemplateTagPrintSettings other = (TemplateTagPrintSettings) obj;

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

		// Compares the stored field, not getSelectTemplateID. An instance whose default has
		// already been resolved therefore differs from one still holding 0, even at the same
		// width.
		if (selectTemplateID != other.selectTemplateID)
			return false;

		if (isPrintWeight != other.isPrintWeight) {
			return false;
		}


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
		// No range check is done here; isValidSize tests the pair.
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

	// 默认标签模板ID
	public void setSelectTemplateID(long id) {
		// Storing 0 clears the choice, so the next getSelectTemplateID picks a default from the
		// width again.
		selectTemplateID = id;
	}

	// 默认标签模板ID，未设置时按宽度选择
	public long getSelectTemplateID() {
		// With the default width of 40, the first read stores templateIds[0]; width 58 also gives
		// templateIds[0], width 60 gives templateIds[2], and width 30 gives templateIds[1]. Once
		// an ID is stored, a later setSize no longer changes the result until the ID is reset to
		// 0.
		if (selectTemplateID == 0) {
		    if (width >= 60) {
		    	selectTemplateID = templateIds[2];
            } else if (width >= 40) {
				selectTemplateID = templateIds[0];
			} else {
				selectTemplateID = templateIds[1];
			}
		}
		return selectTemplateID;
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
		// Recreates a null map, then replaces any entry for syskey with the caller's list as
		// given.
		if (mPrintList == null)
			mPrintList = new HashMap<String, ArrayList<String>>();
		mPrintList.put(syskey, TypeCodes);
	}

	/**
	 * 获取单个的软键盘打印选择列表
	 */
	public ArrayList<String> getProductTypeIgnoreList(String syskey, Context context) {
		// Reads the context's printer selections, not mPrintList. The first selection whose
		// printer identifier equals syskey supplies its tag ignore list of Long ids, which is
		// returned as strings. No match gives an empty list. A TAG usage selection of another type
		// fails the cast with ClassCastException.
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
		// Returns null when syskey has no entry; otherwise it returns the stored list itself.
		return mPrintList.get(syskey);
	}

	public Map<String, ArrayList<String>> getAllPrintList() {
		return mPrintList;
	}

	public void setPrintList(HashMap<String, ArrayList<String>> mPrintList) {
		// Stores the caller's map as is. A null map is allowed, since the accessors recreate the
		// map on null.
		this.mPrintList = mPrintList;
	}
}
