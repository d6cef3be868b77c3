/*
 * Maps a product table to typed column descriptors and runs shop-scoped product lookups through
 * the query-builder methods inherited from TableQueryBase. Each lookup sets the selected columns,
 * the table or join, and a where clause, then calls query() and reads the cursor by position or by
 * alias. Several lookups join t_product to t_product_ext1 on _id to fetch an attribute-group
 * string. Every filter adds the current shop id from getShopId(), so rows of other shops are never
 * returned.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class ProductTable extends TableQueryBase {
	public final static TableModel.Column<Long> idColumn;							// 主键，商品编号
	public final static TableModel.Column<Long> shopIdColumn;						// 店铺id
	public final static TableModel.Column<String> productNameColumn;						// 商品名称
	public final static TableModel.Column<String> productDescriptionColumn;				// 商品描述
	public final static TableModel.Column<Long> productTypeColumn;					// 商品类型
	public final static TableModel.Column<Long> productStatusColumn;						// 商品状态
	public final static TableModel.Column<Double> showPriceColumn;						// 显示价格
	public final static TableModel.Column<Double> buyPriceColumn;						// 买入价格
	public final static TableModel.Column<Double> stockPriceColumn;						// 库存价格
	public final static TableModel.Column<Double> salePriceColumn;						// 零售价格
	public final static TableModel.Column<String> barcodeColumn;							// 条形码
	public final static TableModel.Column<String> imageColumn;							// 图片
	public final static TableModel.Column<Long> productUnitColumn;					// 单位编号
	public final static TableModel.Column<Double> stockQtyColumn;						// 存货数量
	public final static TableModel.Column<Long> currencyColumn;							// 币种
	public final static TableModel.Column<Long> userIdColumn;								// 使用者
	public final static TableModel.Column<String> textColumn;
	public final static TableModel.Column<Long> updateFlagColumn;						// 同步标志
	public final static TableModel.Column<String> supplierColumn;							// 供应商名称
	public final static TableModel.Column<Long> isUpdatedColumn;						// 用以判断当前商品信息是否被有更改
	public final static TableModel.Column<Long> operationTimeColumn;					// 用以记录当前商品的操作时间
	public final static TableModel.Column<String> platformColumn;							// 商品所属平台
	public final static TableModel.Column<String> productNumberColumn;					// 商品编号
	public final static TableModel.Column<Double> discountSalePriceColumn;				// 折后零售价
	public final static TableModel.Column<Long> foodCategoryColumn;				// 是否为菜管理类型，1：菜
	public final static TableModel.Column<String> spareTextField1;
	public final static TableModel.Column<String> spareTextField2;
	public final static TableModel.Column<String> spareTextField3;
	public final static TableModel.Column<String> spareTextField4;
	public final static TableModel.Column<String> spareTextField5;
	public final static TableModel.Column<Long> spareLongField1;
	public final static TableModel.Column<Long> spareLongField2;
	public final static TableModel.Column<Long> spareLongField3;
	public final static TableModel.Column<Long> spareLongField4;
	public final static TableModel.Column<Long> spareLongField5;
	public final static TableModel.Column<Double> spareDoubleField1;
	public final static TableModel.Column<Double> spareDoubleField2;
	public final static TableModel.Column<Double> spareDoubleField3;
	public final static TableModel.Column<Double> spareDoubleField4;
	public final static TableModel.Column<Double> spareDoubleField5;
	/**
	 * Holds all forty column descriptors in declaration order; it is built once in the static
	 * block and cannot be changed afterwards.
	 */
	public final static Collection<TableModel.Column> allColumns;

	static {

		// Each descriptor pairs a Java value type with the SQL column name, so a Double field such
		// as stockQtyColumn reads the column named nStockQty.
		idColumn = TableModel.Column.longColumn("_id");
		shopIdColumn = TableModel.Column.longColumn("nShopID");
		productNameColumn = TableModel.Column.stringColumn("sProductName");
		productDescriptionColumn = TableModel.Column.stringColumn("sProductDescription");
		productTypeColumn = TableModel.Column.longColumn("nProductType");
		productStatusColumn = TableModel.Column.longColumn("nProductStatus");
		showPriceColumn = TableModel.Column.doubleColumn("fShowPrice");
		buyPriceColumn = TableModel.Column.doubleColumn("fBuyPrice");
		stockPriceColumn = TableModel.Column.doubleColumn("fStockPrice");
		salePriceColumn = TableModel.Column.doubleColumn("fSalePrice");
		barcodeColumn = TableModel.Column.stringColumn("sBarcode");
		imageColumn = TableModel.Column.stringColumn("sImage");
		productUnitColumn = TableModel.Column.longColumn("nProductUnit");
		stockQtyColumn = TableModel.Column.doubleColumn("nStockQty");
		currencyColumn = TableModel.Column.longColumn("nCurrency");
		userIdColumn = TableModel.Column.longColumn("nUserID");
		textColumn = TableModel.Column.stringColumn("sText");
		updateFlagColumn = TableModel.Column.longColumn("nUpdateFlag");
		supplierColumn = TableModel.Column.stringColumn("sSupplier");
		isUpdatedColumn = TableModel.Column.longColumn("nIsUpdated");
		operationTimeColumn = TableModel.Column.longColumn("nOperationTime");
		platformColumn = TableModel.Column.stringColumn("sPlatform");
		productNumberColumn = TableModel.Column.stringColumn("sProductNumber");
		discountSalePriceColumn = TableModel.Column.doubleColumn("fDiscountSalePrice");
		foodCategoryColumn = TableModel.Column.longColumn("nFoodCategory");
		spareTextField1 = TableModel.Column.stringColumn("sSpareField1");
		spareTextField2 = TableModel.Column.stringColumn("sSpareField2");
		spareTextField3 = TableModel.Column.stringColumn("sSpareField3");
		spareTextField4 = TableModel.Column.stringColumn("sSpareField4");
		spareTextField5 = TableModel.Column.stringColumn("sSpareField5");
		spareLongField1 = TableModel.Column.longColumn("nSpareField1");
		spareLongField2 = TableModel.Column.longColumn("nSpareField2");
		spareLongField3 = TableModel.Column.longColumn("nSpareField3");
		spareLongField4 = TableModel.Column.longColumn("nSpareField4");
		spareLongField5 = TableModel.Column.longColumn("nSpareField5");
		spareDoubleField1 = TableModel.Column.doubleColumn("fSpareField1");
		spareDoubleField2 = TableModel.Column.doubleColumn("fSpareField2");
		spareDoubleField3 = TableModel.Column.doubleColumn("fSpareField3");
		spareDoubleField4 = TableModel.Column.doubleColumn("fSpareField4");
		spareDoubleField5 = TableModel.Column.doubleColumn("fSpareField5");

		final ArrayList<TableModel.Column> columns = new ArrayList<>();
		columns.add(idColumn);
		columns.add(shopIdColumn);
		columns.add(productNameColumn);
		columns.add(productDescriptionColumn);
		columns.add(productTypeColumn);
		columns.add(productStatusColumn);
		columns.add(showPriceColumn);
		columns.add(buyPriceColumn);
		columns.add(stockPriceColumn);
		columns.add(salePriceColumn);
		columns.add(barcodeColumn);
		columns.add(imageColumn);
		columns.add(productUnitColumn);
		columns.add(stockQtyColumn);
		columns.add(currencyColumn);
		columns.add(userIdColumn);
		columns.add(textColumn);
		columns.add(updateFlagColumn);
		columns.add(supplierColumn);
		columns.add(isUpdatedColumn);
		columns.add(operationTimeColumn);
		columns.add(platformColumn);
		columns.add(productNumberColumn);
		columns.add(discountSalePriceColumn);
		columns.add(foodCategoryColumn);
		columns.add(spareTextField1);
		columns.add(spareTextField2);
		columns.add(spareTextField3);
		columns.add(spareTextField4);
		columns.add(spareTextField5);
		columns.add(spareLongField1);
		columns.add(spareLongField2);
		columns.add(spareLongField3);
		columns.add(spareLongField4);
		columns.add(spareLongField5);
		columns.add(spareDoubleField1);
		columns.add(spareDoubleField2);
		columns.add(spareDoubleField3);
		columns.add(spareDoubleField4);
		columns.add(spareDoubleField5);
		// Wrapped as an unmodifiable view, so any add or remove through allColumns throws
		// UnsupportedOperationException while the list order stays fixed.
		allColumns = Collections.unmodifiableCollection(columns);
	}

	public ProductTable(Context context) {
		super(context);
	}

	private final String normalStatus = "600003";
	public boolean enabled = true;
	/**
	 * Returns the attribute-group string stored in the extension table for one product of the
	 * current shop, or an empty string when no row matches or query() returns null.
	 */
	public String getAttributeGroupIds(String productId){
		selectColumns("tp._id,ext.sSpareField9 attributeGroupIDs");
		fromTable(" t_product tp left join t_product_ext1  ext on tp._id = ext._id ");
		// Only products whose nProductStatus is 600001 or 600002 are found; any other status gives
		// the empty-string result.
		whereWithArgs("tp._id=? and tp.nShopID=?  and (tp.nProductStatus=600001 or tp.nProductStatus=600002) " ,new String[]{""+productId, getShopId()});
		Cursor cursor = query();
		String result = "";
		if (cursor != null && cursor.moveToFirst()) {
			// The column is read by its alias from selectColumns, so the alias and this lookup
			// must stay spelled the same.
			result = cursor.getString(cursor.getColumnIndex("attributeGroupIDs"));
		}
		// The cursor is closed whether or not a row was read, so each call releases its own
		// cursor.
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	/**
	 * Re-reads each listed product and reports renames; productNames must be parallel to
	 * productIDs, since name i is compared with the row for id i.
	 */
	public ArrayList<ProductEntity> queryProductsByIds(ArrayList<Long> productIDs, ArrayList<String> productNames
			, @NonNull HashMap<Long, String> modifiedProductsMap
			, ArrayList<ArrayList<ProductAttributeRuleEntity>> productAttributeEntities){
		ArrayList<ProductEntity> products = new ArrayList<>();
		int size = productIDs.size();
		Cursor cursor;
		long productID;
		String productName;
		// Cleared first, so afterwards the map holds only the renames found in this call.
		modifiedProductsMap.clear();
		if (size>0) {
			selectColumns("_id,sProductName,nProductStatus,nProductType,sSpareField5");
			for (int i = 0; i < size; i++) {
				productID = productIDs.get(i);
				// One query runs per id, each with its own where arguments, so a call costs as
				// many queries as there are ids.
				whereWithArgs("_id=? and nShopID=? and (nProductStatus=600001 or nProductStatus=600002) ",new String[]{""+productID, getShopId()});
				cursor = query();
				// Ids with no matching row are skipped, so the result can be shorter than the
				// input and its indices need not match productIDs. For example, ids [5, 7] with
				// names ["Tea", "Rice"], where 5 is now named "Green Tea" and 7 has another
				// status, give one entity and the map {5: "Green Tea"}.
				if (cursor.moveToFirst()) {
					productName = cursor.getString(1);
					if (!productName.equals(productNames.get(i))) {
						modifiedProductsMap.put(productID, productName);
					}
					// Positions follow the select list: 0 is _id, 1 the name, 2 the status, 3 the
					// type and 4 sSpareField5.
					products.add(new ProductEntity(cursor.getLong(0), productName,
							cursor.getString(4), cursor.getInt(2), cursor.getLong(3)));
				}
				cursor.close();
			}
		}
		return products;
	}
	/**
	 * Builds fresh entities from current database rows while keeping the quantity, taste and
	 * attribute rules held by each given entity, and records in the map any product whose stored
	 * name differs.
	 */
	public ArrayList<ProductEntity> refreshProducts(ArrayList<ProductEntity> productEntities
			, @NonNull HashMap<Long, String> modifiedProductsMap){
		ArrayList<ProductEntity> products = new ArrayList<>();
		int size = productEntities.size();
		Cursor cursor;
		long productID;
		String productName;
		modifiedProductsMap.clear();
		if (size>0) {
			// The description column is selected last and read by name, while the first five are
			// read by position, so the order of those five must not change.
			selectColumns("tp._id,tp.sProductName,tp.nProductStatus,tp.nProductType,tp.sSpareField5,ext.sSpareField9 attributeGroupIDs ,tp.sProductDescription");
			fromTable(" t_product tp left join t_product_ext1  ext on tp._id = ext._id ");
			for (int i = 0; i < size; i++) {
				ProductEntity entity = productEntities.get(i);
				productID = entity.getID();
				whereWithArgs("tp._id=? and tp.nShopID=?  and (tp.nProductStatus=600001 or tp.nProductStatus=600002) ", new String[]{"" + productID, getShopId()});
				cursor = query();
				// Entities whose product no longer matches the shop and status filter are left out
				// of the result.
				if (cursor.moveToFirst()) {
					productName = cursor.getString(1);
					if (!productName.equals(entity.getName())) {
						modifiedProductsMap.put(productID, productName);
					}

					ProductEntity productEntity = new ProductEntity(cursor.getLong(0), productName,
							cursor.getString(4),entity.getQuantity(), cursor.getInt(2), cursor.getLong(3));
					productEntity.setAttributeGroupID(cursor.getString(cursor.getColumnIndex("attributeGroupIDs")));
					productEntity.setsTaste(entity.getsTaste());
					// Taste and attribute rules are carried over from the input entity, not read
					// from the database.
					productEntity.setAttributeRuleEntities(entity.getAttributeRuleEntities());
					productEntity.setsProductDescription(cursor.getString(cursor.getColumnIndex("sProductDescription")));
					products.add(productEntity);
				}
				cursor.close();
			}
		}
		return products;
	}
	/** 根据商品ID获取商品信息 */
	public ProductEntity getProduct(long id) {
		selectColumns("tp._id,tp.sProductName,tp.nProductStatus,tp.nProductType,tp.sSpareField5,ext.sSpareField9 attributeGroupIDs");
		whereWithArgs("tp._id=? and tp.nShopID=? and (tp.nProductStatus=600001 or tp.nProductStatus=600002) ", new String[]{ "" + id, getShopId()});
		fromTable(" t_product tp left join t_product_ext1  ext on tp._id = ext._id ");
		Cursor cursor = query();
		ProductEntity productEntity = null;
		if (cursor.moveToFirst()){
			productEntity = new ProductEntity(cursor.getLong(0), cursor.getString(1),
					cursor.getString(4), 1.0, cursor.getInt(2), cursor.getLong(3));
			productEntity.setAttributeGroupID(cursor.getString(cursor.getColumnIndex("attributeGroupIDs")));

		}
		cursor.close();
		return productEntity;
	}
	/**
	 * Counts rows of the current shop with nFoodCategory 1 and status 600001; count(*) always
	 * yields one row, so moveToFirst succeeds even when nothing matches.
	 */
	public boolean hasFoodProducts() {
		selectColumns("count(*)");
		where("nFoodCategory=1 and nProductStatus=600001 and nShopID=" + getShopId());
		Cursor cursor = query();
		cursor.moveToFirst();
		boolean result = cursor.getInt(0) > 0;
		cursor.close();
		return result;
	}
	/**
	 * Tells whether any food product of the current shop with status 600001 has stock at or below
	 * the threshold held in that same row's fSpareField1.
	 */
	public boolean hasLowStockFoodProducts() {
		selectColumns("count(*)");
		where("nFoodCategory=1 and nProductStatus=600001 and nStockQty<=fSpareField1 and nShopID=" + getShopId());
		Cursor cursor = query();
		cursor.moveToFirst();
		boolean result = cursor.getInt(0) > 0;
		cursor.close();
		return result;
	}
	/**
	 * Writes the given snapshot string into sSpareField3 of one product row of the current shop
	 * and returns the result of the inherited update().
	 */
	public boolean updateSpareField3(long _id, String modifiedSnapshot) {
		// The table is set explicitly, because the builder may still hold the join set by an
		// earlier lookup.
		fromTable(" t_product ");
		// SQLite matches column names without regard to case, so nSHopID refers to the nShopID
		// column.
		updateWhere("_id=? and nSHopID=?",new String[]{""+_id,getShopId()});
		putValue("sSpareField3", modifiedSnapshot);
		return super.update();
	}
}
