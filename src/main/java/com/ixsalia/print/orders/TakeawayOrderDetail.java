/*
 * Plain data holder for one takeaway or delivery order to be printed, adding to the settled-order
 * fields the customer, delivery window, money totals, product lines, taxes and promotions. It also
 * carries constant tables that the pickType field and the order-source and payment fields are
 * compared against. It has no behaviour of its own; callers fill and read the public fields
 * directly.
 */
package com.ixsalia.print.orders;

import com.ixsalia.db.entity.OrderPromotionInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TakeawayOrderDetail extends SettleOrderDetail{
	/**
	 * Defaults to the same value as TYPE_TAKEOUT_TYPE, so an order whose source is never set reads
	 * as that source.
	 */
	public String type = "weixin";
	public String serialNumber;
	public String deviceInfo;
	public double amount;
	public double received;
	public double rebates;
	public String note;
	/**
	 * Each product line is a string-to-string map, so any numbers in it stay as text until the
	 * printing code parses them.
	 */
	public ArrayList<HashMap<String, String>> productList;
	public double dishwareBaseAmount;
	public double pointsDeduction;
	/**
	 * Unlike most money fields this is a String, as is rounding below, so it is printed as given
	 * rather than computed.
	 */
	public String discountAmount;
	public double serviceAmount;
	public double serviceTaxAmount;
	public double deliverAmount;
	public boolean isSettlement;
	public double totalGst;
	public String rounding;
	public String discountMessage;
	public int isBook;
	public String createTime;
	public String deliveryTime;
	public String endDeliveryTime;
	public String shopid;
	public String deliverName;
	public String deliverPhone;
	public String serviceTaxName;
	public String name;
	public String mobile;
	public int customerGender;
	public String address;
	public int pickType; //是否是店内自取 0:外卖 1:店内自取
	/**
	 * Values for pickType, in the same order as the comment on that field.
	 */
	public static final int PICK_TAKEAWAY = 0;
	public static final int PICK_IN_SHOP = 1;
	public static final String TYPE_TAKEOUT_TYPE = "weixin";
	public static final String TYPE_ORDER_MEITUAN_TYPE = "meituan";
	public static final String TYPE_ORDER_TAO_TYPE = "tao";
	public static final String TYPE_ORDER_PHONE_TYPE = "phone_order";
	public static final String TYPE_ORDER_WECHAT_TYPE = "weixin_eat_in";
	public static final String TYPE_ORDER_ALIPAY_TYPE = "koubei";
	public static final String TYPE_ORDER_SELF_ORDER = "kiosk-dine-in";
	public static final String TYPE_ORDER_EVAKO = "evako";


	/**
	 * Zero means no payment type, distinct from the numbered pay types that follow.
	 */
	public static final int NO_PAYTYPE = 0;
	public static final int PAYTYPE_CASH = 10001; //现金
	public static final int PAYTYPE_MEMBER = 10006;//会员余额支付
	public static final String PAY_NAME_AND_ID_SPLIT="===";
	public static final String PAY_TYPE_UNKNOWN_TYPE = "";
	public static final String PAY_TYPE_ONLINE_TYPE = "ONLINE";
	public static final String PAY_TYPE_MICROPAY_TYPE = "MICROPAY";
	public static final String PAY_TYPE_COD_TYPE = "COD"; // 货到付款
	public static final String PAY_TYPE_GKASH = "Gkash"; // Gkash支付
	public static final String PAY_TYPE_MAYBANK_TYPE = "Maybank";
	public static final String PAY_TYPE_JSAPI_TYPE = "JSAPI";

	public long firstPayType;

//	eleme-饿了么点餐平台
	public static final String TYPE_ORDER_EB = "eb";
	public static final String TYPE_ORDER_ELEME = "eleme";

	/**
	 * Keyed by a long with a text value per entry; left null unless something assigns it.
	 */
	public Map<Long,String> taxOfSettement;

	public ArrayList<OrderPromotionInfoEntity> orderPromotionInfo;

	/**
	 * Starts at 0 unless the order sets it otherwise.
	 */
	public int extendOrderType = 0;
}
