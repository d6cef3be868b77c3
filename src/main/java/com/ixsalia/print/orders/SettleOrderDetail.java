/*
 * Plain data holder that callers fill and the receipt code reads; the fields are public and
 * unchecked. Items are loose maps whose numbers are stored as strings. EXAMPLE shows the expected
 * shape: a set line, then its child lines with zero amounts, then an ordinary product.
 */
package com.ixsalia.print.orders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * What the settlement receipt prints of an order. Each entry of items is one product line:
 * sProductName, sSecondProductName, nProductQty, fPrice, fAmount, fOriginalPrice, fMemberPrice,
 * fDbOrigPrice and, for a product of a set, isMealSetChild = true, directly after its set.
 * appliedTaxesArray holds one JSON object per tax (taxName, taxValue, amountOfTax).
 */
public class SettleOrderDetail {
	/**
	 * A small order for previews and test prints.
	 */
	public static final SettleOrderDetail EXAMPLE = new SettleOrderDetail();

	static {
		EXAMPLE.orderNo = "20240101000123";
		EXAMPLE.billNumber = "B000123";
		EXAMPLE.daySeq = "123";
		EXAMPLE.terminalName = "Kiosk 1";
		// time is fixed when the class loads, so every preview shows that same moment for as long
		// as the process lives.
		EXAMPLE.time = new Date();
		EXAMPLE.orderCreateTime = EXAMPLE.time.getTime();
		// The set's price sits on the parent line; its children carry amount 0, so 12.5 is the
		// whole set.
		EXAMPLE.items.add(item("Burger set[Large]", "Burger set", 1, 12.5, false));
		EXAMPLE.items.add(item("Cheeseburger", "", 1, 0, true));
		EXAMPLE.items.add(item("Cola[No ice]", "", 1, 0, true));
		EXAMPLE.items.add(item("Fries", "", 2, 6, false));
		// JSONObject.put throws its checked JSONException only for a null key or a non-finite
		// number, neither of which occurs here.
		try {
			JSONObject tax = new JSONObject();
			tax.put("taxName", "GST");
			tax.put("taxValue", 9);
			tax.put("amountOfTax", 1.53);
			EXAMPLE.appliedTaxesArray.put(tax);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EXAMPLE.totalGst = 1.53;
		EXAMPLE.payType = "Cash";
		// 18.5 is the item total, 12.5 for the set plus 6 for two fries, and totalGst equals the
		// single tax entry's amount.
		EXAMPLE.actualReceive = 18.5;
	}

	/**
	 * Quantity, price and amount are stored as strings of doubles, so qty 2 becomes "2.0". fPrice
	 * is amount / qty, so Fries gives 6 / 2 = "3.0", and it is 0 when qty is 0 rather than a
	 * division by zero. isMealSetChild stays a Boolean, not a string.
	 */
	private static HashMap<String, Object> item(String name, String secondName, double qty, double amount, boolean setChild) {
		HashMap<String, Object> item = new HashMap<>();
		item.put("sProductName", name);
		item.put("sSecondProductName", secondName);
		item.put("nProductQty", String.valueOf(qty));
		item.put("fPrice", String.valueOf(qty == 0 ? 0 : amount / qty));
		item.put("fAmount", String.valueOf(amount));
		item.put("isMealSetChild", setChild);
		return item;
	}

	public int deliveryType;
	public String orderRemark;
	public String billNumber;
	public String terminalName;
	public String daySeq;
	public String customerTableNumber;
	public String orderNo;
	public String invoiceUrl;
	public double rounding;
	public boolean isReturn;
	public Date time;
	public long orderCreateTime;
	public String tableNumber;
	public double serviceCharge;
	/**
	 * Percent of the price paid, 100 for no discount.
	 */
	public double discount = 100;
	public String payType;
	public int payTypeId;
	public double actualReceive;
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	public JSONArray appliedTaxesArray = new JSONArray();
	public double totalGst;
	public boolean isNeedWriteTableNumber;
	/**
	 * The payment failed; the receipt says so.
	 */
	public boolean isCheckFail;
}
