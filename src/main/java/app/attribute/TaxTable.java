/*
 * Reads the current shop's active taxes from t_tax. getTaxes goes through the inherited
 * projection, selection and query calls, while queryTaxEntities builds raw SQL, optionally joined
 * through t_tax_product to one product. It may also filter each row by the t_string names that
 * queryFieldNamesByValue returns.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;

import app.util.StringUtils;

import app.attribute.DbModel.Column;

import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TaxTable extends DbTable {

    public TaxTable(Context context) {
		super(context);
	}

	public static final Column<Long> ID = Column.longColumn("_id");
	public static final Column<String> NAME = Column.stringColumn("sName");
	public static final Column<Double> VALUE = Column.doubleColumn("fValue");
	public static final Column<Integer> TYPE = Column.intColumn("nType");
	public static final Column<Long> UPDATE_FLAG = Column.longColumn("nUpdateFlag");
	public static final Column<Integer> IS_CLOSED = Column.intColumn("nIsClosed");
	public static final Column<String> IS_ACTIVE = Column.stringColumn("sIsActive");
	public static final Column<Long> SHOP_ID = Column.longColumn("nShopID");
	public static final Column<Long> USER_ID = Column.longColumn("nUserID");
	public static final Column<Long> DATE_TIME = Column.longColumn("nDateTime");
	public static final Column<Integer> IS_UPDATED = Column.intColumn("nIsUpdated");
	public static final Column<Long> OPERATION_TIME = Column.longColumn("nOperationTime");
	public static final Column<String> PLATFORM = Column.stringColumn("sPlatform");
	public static final Column<Double> AMOUNT = Column.doubleColumn("fAmount");
	public static final Column<Long> MODE_TYPE=Column.longColumn("nModeType");

	/**
	 * Filled once in the static block and made unmodifiable, so callers cannot add or drop
	 * columns.
	 */
	public static final Collection<Column>ALL_COLUMNS;

	static {
		final List<Column> columns = new ArrayList<Column>();
		columns.add(ID);
		columns.add(NAME);
		columns.add(VALUE);
		columns.add(TYPE);
		columns.add(UPDATE_FLAG);
		columns.add(IS_CLOSED);
		columns.add(IS_ACTIVE);
		columns.add(SHOP_ID);
		columns.add(USER_ID);
		columns.add(DATE_TIME);
		columns.add(IS_UPDATED);
		columns.add(OPERATION_TIME);
		columns.add(PLATFORM);
		columns.add(AMOUNT);
		columns.add(MODE_TYPE);
		
		ALL_COLUMNS = Collections.unmodifiableCollection(columns);
	}

	/**
	 * 查询 t_string 中 sFieldValue 包含给定税Id的记录的 sFieldName，以逗号连接
	 * @param taxIds 要查询的税Id
	 * @return 逗号分隔的 sFieldName
	 */
	String queryFieldNamesByValue(String taxIds) {
		// The shop id is concatenated into the SQL and the LIKE pattern is bound as a parameter;
		// only active t_string rows with nFieldType 87 count.
		String sql = "select sFieldName from t_string where  nFieldType=87 and sIsActive='Y'  and nShopID=" + getShopId() + " and " +
				"(','||sFieldValue||',') like ?";
		StringBuffer fieldNameString = new StringBuffer();
		Cursor cursor = null;
		try {
			// The id is matched as a whole item of the comma-separated sFieldValue, so 1 does not match 12.
			cursor = getDatabase().rawQuery(sql, new String[]{"%," + taxIds + ",%"});
		} catch (Exception e) {
			// If rawQuery throws, the trace is printed, cursor stays null and an empty string is
			// returned.
			e.printStackTrace();
		}
		while (cursor != null && cursor.moveToNext()) {
			// A comma is added only once the buffer holds something, so rows X and Y give "X,Y"
			// with no leading comma.
			if (!StringUtils.isBlank(fieldNameString.toString())) {
				fieldNameString.append(",");
			}
			fieldNameString.append(cursor.getString(0));
		}
		if (cursor != null) {
			cursor.close();
		}
		return fieldNameString.toString();
	}

	/**
	 * 查询所有税
	 */
	public ArrayList<Tax> getTaxes(boolean isOpen) {
		// Projection and selection are set before query() runs; isOpen adds nIsClosed=0 so only
		// open taxes remain.
		ArrayList<Tax> taxArray = new ArrayList<>();
		setProjection("_id,sName,fValue,nType,nModeType,fAmount");
		if(isOpen) {
			setSelection("sIsActive='Y'and nShopID=? and nIsClosed=0", new String[]{getShopId()});
		} else {
			setSelection("sIsActive='Y'and nShopID=?", new String[]{getShopId()});
		}
		Cursor cursor = query();
		// A null cursor gives an empty list; columns are found by name, so every name read here
		// must be in the projection above.
		while (cursor != null &&cursor.moveToNext()) {
			Tax tax = new Tax
					(
							cursor.getLong(cursor.getColumnIndex("_id")),
							cursor.getString(cursor.getColumnIndex("sName")),
							cursor.getDouble(cursor.getColumnIndex("fValue")),
							cursor.getInt(cursor.getColumnIndex("nType")),
							cursor.getInt(cursor.getColumnIndex("nModeType")),
							cursor.getDouble((cursor.getColumnIndex("fAmount")))
					);
			taxArray.add(tax);
		}
		if (cursor != null)
			cursor.close();
		return taxArray;
	}

	/**
	 * 查询开启的所有税
	 * @param activeProductId 选中的productId
	 * @return Taxs
	 */
	public ArrayList<TaxEntity> getTaxEntities(long activeProductId, String searchText) {
		return queryTaxEntities(activeProductId, searchText, true);
	}

	/**
	 * 根据productId 查询所有商品下设置的税
	 * @param activeProductId 选中的productId
	 * @return Taxs
	 */
	public ArrayList<TaxEntity> queryTaxEntities(long activeProductId, String searchText, boolean isOpen) {
		// A positive product id switches to the join; zero or a negative id lists all of the
		// shop's taxes.
		final boolean isQueryByProduct = activeProductId > 0;
		ArrayList<TaxEntity> taxArray = new ArrayList<>();
		StringBuilder sqlBuilder = new StringBuilder("select t_tax._id,t_tax.sName,t_tax.fValue,t_tax.nType,t_tax.nModeType,t_tax.fAmount from t_tax ");
		if (activeProductId > 0) {
			sqlBuilder.append("inner join t_tax_product on t_tax._id=t_tax_product.nTaxID and t_tax_product.sIsActive='Y' ");
			// This branch ends with "and", so the shared conditions below complete the where
			// clause in either branch.
			sqlBuilder.append("where t_tax_product.nProductID=").append(activeProductId).append(" and ");
		} else {
			sqlBuilder.append(" where ");
		}
		sqlBuilder.append(" t_tax.sIsActive='Y' ");
		if(isOpen) {
			sqlBuilder.append(" and t_tax.nIsClosed = ").append(0); //0为开启，1关闭
		}
		// Grouping by _id collapses duplicate rows when one tax is linked to the product more than
		// once.
		sqlBuilder.append(" and t_tax.nShopID = ").append(getShopId()).append(" group  by t_tax._id ");
		Cursor cursor = null;
		try {
			// A failing query is printed and leaves cursor null, which gives an empty list.
			cursor = getDatabase().rawQuery(sqlBuilder.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (cursor != null && cursor.moveToNext()) {
			long taxId = cursor.getLong(0);
			// Only product queries filter by searchText: a tax with no names is kept, otherwise it
			// needs searchText as a substring, e.g. names "Hot,Cold" with "ol" keep it.
			if (isQueryByProduct && !StringUtils.isBlank(searchText)) {
				String taxIds = queryFieldNamesByValue(taxId + "");
				if (!StringUtils.isBlank(taxIds)) {
					if (!taxIds.contains(searchText)) {
						continue;
					}
				}
			}
			// Indexes follow the select list order; the fifth and sixth arguments are always 0.
			TaxEntity tax = new TaxEntity
					(
							taxId,
							cursor.getString(1),
							cursor.getDouble(2),
							cursor.getInt(3),
							0,
							0,
							cursor.getInt(4),
							cursor.getDouble(5)
					);
			taxArray.add(tax);
		}
		if (cursor != null) {
			cursor.close();
		}
		return taxArray;
	}


}
