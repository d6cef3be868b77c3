/*
 * Loads the current shop's products from the local database and turns each joined row into a
 * ProductEntity, or a MealSetEntity for set meals. The three public methods (keyword search, by
 * product type, by id list) each build a WHERE fragment, its bound values and an ORDER BY clause.
 * They then hand these to one of two private row readers, which add their own visibility filter in
 * front of the fragment and put the ORDER BY after it. Both readers decode the image JSON kept in
 * sSpareField1 and return a list that is empty, never null, when the query yields no cursor or no
 * rows.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.config.ShopSettings;
import app.util.StringUtils;

import com.ixsalia.db.entity.MealSetEntity;
import com.ixsalia.db.entity.ProductEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductQuery extends ProductTable {
    private final String productStatusCode;

    public ProductQuery(Context ctx) {
        super(ctx);
        productStatusCode = "600003";
    }

    /**
     * Runs the product query with args appended after the fixed visibility filter and order
     * appended as an ORDER BY only when non-empty. extraArgs must hold one value per ? in args
     * followed by one per ? in order, because SQLite binds them left to right across the whole
     * statement.
     */
    private ArrayList<ProductEntity> queryProducts(String args, String[] extraArgs, String order) {
        // The row reader below reads columns 0 to 15 by position, so new columns must go after
        // priceType or every index from the insertion point on must be shifted. Rows are dropped
        // when the product itself is hidden (nSpareField1) or when its type row in T_STRING has
        // nSpareField4 set; missing values count as 0.
        final StringBuilder sql = new StringBuilder()
                .append("select T_PRODUCT._id _id,\n")
                .append("T_PRODUCT.sProductName,\n")
                .append("T_PRODUCT.fSalePrice,\n")
                .append("T_PRODUCT.nStockQty,\n")
                .append("T_PRODUCT.nProductStatus,\n")
                .append("T_PRODUCT.nProductType,\n")
                .append("T_PRODUCT.sProductNumber,\n")
                .append("T_PRODUCT.fDiscountSalePrice,\n")
                .append("T_PRODUCT.nFoodCategory,\n")
                .append("T_PRODUCT.sSpareField3,\n")
                .append("T_PRODUCT.sSpareField5,\n")
                .append("T_PRODUCT.fStockPrice,")
                .append("T_PRODUCT.nSpareField4 nSpareField4").append(",")
                .append("ifnull(T_PRODUCT_EXT1.nSpareField3,0) weight_switch")
                .append(",T_PRODUCT_EXT1.fSpareField4 optionalPrice")//可选价格
                .append(",T_PRODUCT_EXT1.sSpareField2 priceType")//价格类型
                .append(", T_PRODUCT_EXT1.sSpareField9 attributeGroupIDs")
                .append(",T_PRODUCT.sSpareField1 sSpareField1")//图片url
                .append(",T_PRODUCT.sProductDescription")//商品描述
                .append(",ifnull(T_PRODUCT.nSpareField1,0) isShowProduct")//是否显示商品
                .append(",ifnull(T_STRING.nSpareField4,0) isUpper")
                .append(",  ext2.fSpareField1 packagingFee")//包装费
                .append("  from T_PRODUCT")
                .append(" left join T_PRODUCT_EXT1")
                .append(" on T_PRODUCT_EXT1._id = T_PRODUCT._id ")
                .append(" left join T_PRODUCT_EXT2 ext2")
                .append(" on T_PRODUCT._id = ext2._id ")
                .append(" left join T_STRING")
                .append(" on T_PRODUCT.nProductType = T_STRING._id")
                .append(" ").append(" where ").append("  isShowProduct = 0 and isUpper = 0 and ")
                .append(args)
                .append(!TextUtils.isEmpty(order)?" order by "+order : "");

        // A null cursor skips the loop and yields an empty list.
        Cursor cur = getDatabase().rawQuery(sql.toString(), extraArgs);
        ArrayList<ProductEntity> result = new ArrayList<>();
        while (null!= cur && cur.moveToNext()){
            ProductEntity product;
            // Food category 2 marks a set meal; its definition comes from sSpareField3 (column 9),
            // and it gets no stock, product number, stock price, weight flag or attribute groups.
            if (cur.getInt(8)==2) {//套餐商品
                final String sExtended = cur.getString(9);
                // Set meals whose definition is null or shorter than three characters are left out
                // of the result entirely.
                if (null == sExtended || sExtended.length() < 3) {
                    continue;
                }
                product = new MealSetEntity(cur.getLong(0),
                        cur.getString(1),
                        cur.getString(10),
                        cur.getDouble(2), cur.getInt(4), cur.getLong(5), cur.getDouble(7), sExtended);
                product.setOptionalPrice(cur.getDouble(14));//可选价格
                product.setPriceType(StringUtils.parseIntSafe(cur.getString(15)));//价格类型
            } else {
                product = new ProductEntity(cur.getLong(0),
                        cur.getString(1),
                        cur.getString(10),
                        cur.getDouble(2), cur.getDouble(3), cur.getInt(4), cur.getLong(5), cur.getString(6), cur.getDouble(7), "",
                        cur.getDouble(11));
                // weight_switch defaults to 0 through ifnull, so a product with no EXT1 row is
                // treated as not weighed.
                product.setWeightFlag(cur.getInt(13)!=0);//称重
                product.setOptionalPrice(cur.getDouble(14));//可选价格
                product.setPriceType(StringUtils.parseIntSafe(cur.getString(15)));//价格类型
                product.setAttributeGroupID(cur.getString(cur.getColumnIndex("attributeGroupIDs")));
            }
            // packagingFee comes from the T_PRODUCT_EXT2 join and is read as text so that
            // parseDoubleSafe handles a missing row.
            product.setPackagingFee(StringUtils.INSTANCE.parseDoubleSafe(cur.getString(cur.getColumnIndex("packagingFee"))));
            product.setsProductDescription(cur.getString(cur.getColumnIndex("sProductDescription")));
            //产品图片处理
            String sExtended = cur.getString(cur.getColumnIndex("sSpareField1"));
            // Image data is JSON; the product is marked as having an image only when its "default"
            // key holds a non-blank URL, and update_time falls back to 0 when absent.
            if (!StringUtils.isBlank(sExtended)) {
                try {
                    final JSONObject json = new JSONObject(sExtended);
                    if (json.has("default") && !StringUtils.isBlank(json.getString("default"))) {
                        //将图片url设置进去
                        product.setImageUrl(json.getString("default"));
                        product.setImageCreateTime(json.optLong("update_time", 0));
                        product.setHasImage(true);
                    }
                } catch (Exception e) {
                    // A malformed JSON string only drops the image fields; the product is still
                    // added.
                    e.printStackTrace();
                }
            }
            // The raw sSpareField1 text is stored whether or not it parsed.
            product.setsSpareField1(sExtended);
            result.add(product);
        }
        if (null!=cur) cur.close();
        return result;
    }

    /**
     * Same row mapping as queryProducts, but without the T_STRING join, so products stay visible
     * even when their type row is flagged; only the product's own nSpareField1 hides it.
     */
    private ArrayList<ProductEntity> queryVisibleProducts(String args, String[] extraArgs, String order) {
        // Here packagingFee is column 20 rather than 21, which is why it and the later columns are
        // looked up by name and not by position.
        final StringBuilder sql = new StringBuilder()
                .append("select T_PRODUCT._id _id,\n")
                .append("T_PRODUCT.sProductName,\n")
                .append("T_PRODUCT.fSalePrice,\n")
                .append("T_PRODUCT.nStockQty,\n")
                .append("T_PRODUCT.nProductStatus,\n")
                .append("T_PRODUCT.nProductType,\n")
                .append("T_PRODUCT.sProductNumber,\n")
                .append("T_PRODUCT.fDiscountSalePrice,\n")
                .append("T_PRODUCT.nFoodCategory,\n")
                .append("T_PRODUCT.sSpareField3,\n")
                .append("T_PRODUCT.sSpareField5,\n")
                .append("T_PRODUCT.fStockPrice,")
                .append("T_PRODUCT.nSpareField4 nSpareField4").append(",")
                .append("ifnull(T_PRODUCT_EXT1.nSpareField3,0) weight_switch")
                .append(",T_PRODUCT_EXT1.fSpareField4 optionalPrice")//可选价格
                .append(",T_PRODUCT_EXT1.sSpareField2 priceType")//价格类型
                .append(", T_PRODUCT_EXT1.sSpareField9 attributeGroupIDs")
                .append(",T_PRODUCT.sSpareField1 sSpareField1")//图片url
                .append(",T_PRODUCT.sProductDescription")//商品描述
                .append(",ifnull(T_PRODUCT.nSpareField1,0) isShowProduct")//是否显示商品
                .append(",  ext2.fSpareField1 packagingFee")//包装费
                .append(" from T_PRODUCT")
                .append(" left join T_PRODUCT_EXT1")
                .append(" on T_PRODUCT_EXT1._id = T_PRODUCT._id")
                .append(" left join T_PRODUCT_EXT2 ext2")
                .append(" on T_PRODUCT._id = ext2._id ")
                .append(" ").append(" where ").append("  isShowProduct = 0 ").append(" and ")//是否显示商品
                .append(args)
                .append(!TextUtils.isEmpty(order) ? " order by " + order : "");

        Cursor cur = getDatabase().rawQuery(sql.toString(), extraArgs);
        ArrayList<ProductEntity> result = new ArrayList<>();
        while (null != cur && cur.moveToNext()) {
            ProductEntity product;
            if (cur.getInt(8) == 2) {//套餐商品
                final String sExtended = cur.getString(9);
                if (null == sExtended || sExtended.length() < 3) {
                    continue;
                }
                product = new MealSetEntity(cur.getLong(0),
                        cur.getString(1),
                        cur.getString(10),
                        cur.getDouble(2), cur.getInt(4), cur.getLong(5), cur.getDouble(7), sExtended);
                product.setOptionalPrice(cur.getDouble(14));//可选价格
                product.setPriceType(StringUtils.parseIntSafe(cur.getString(15)));//价格类型
            } else {
                product = new ProductEntity(cur.getLong(0),
                        cur.getString(1),
                        cur.getString(10),
                        cur.getDouble(2), cur.getDouble(3), cur.getInt(4), cur.getLong(5), cur.getString(6), cur.getDouble(7), "",
                        cur.getDouble(11));
                product.setWeightFlag(cur.getInt(13) != 0);//称重
                product.setOptionalPrice(cur.getDouble(14));//可选价格
                product.setPriceType(StringUtils.parseIntSafe(cur.getString(15)));//价格类型
                product.setAttributeGroupID(cur.getString(cur.getColumnIndex("attributeGroupIDs")));
            }
            product.setPackagingFee(StringUtils.INSTANCE.parseDoubleSafe(cur.getString(cur.getColumnIndex("packagingFee"))));
            product.setsProductDescription(cur.getString(cur.getColumnIndex("sProductDescription")));
            //产品图片处理
            String sExtended = cur.getString(cur.getColumnIndex("sSpareField1"));
            if (!StringUtils.isBlank(sExtended)) {
                try {
                    final JSONObject json = new JSONObject(sExtended);
                    if (json.has("default") && !StringUtils.isBlank(json.getString("default"))) {
                        //将图片url设置进去
                        product.setImageUrl(json.getString("default"));
                        product.setImageCreateTime(json.optLong("update_time", 0));
                        product.setHasImage(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            product.setsSpareField1(sExtended);
            result.add(product);
        }
        if (null != cur) cur.close();
        return result;
    }

    /**
     * 搜索商品
     *
     * @param typeCode 关键字
     * @param spare    是否查找条码
     * @return 返回搜索结果
     */
    @NonNull
    public ArrayList<ProductEntity> searchProducts(@NonNull String typeCode, boolean spare) {
        // Only products with status 600001 or 600002 and food category 0 or 2 in the current shop
        // are searched; the shop id is inlined rather than bound, so no ? is added here.
        final StringBuilder args = new StringBuilder();
        args.append("(nProductStatus=600001 or nProductStatus=600002) ");
        args.append(" and (nFoodCategory=0 or nFoodCategory=2) and T_PRODUCT.nShopID= ")
                .append(getShopId());
        final String[] extraArgs;
        final String order;
        if (typeCode.length() > 0) {
            String a = "T_PRODUCT.sSpareField2 like ? or T_PRODUCT.sSpareField4 like ? ";
            // The keyword is wrapped in % on both sides, so any substring matches; % or _ typed by
            // the user act as LIKE wildcards.
            String likeTypeCode = "%" + typeCode + "%";
            if (spare) {
                a += " or T_PRODUCT.sProductNumber like ? or T_PRODUCT.sProductName like ?";
                // Eight values: four for the ? in the WHERE part and four for the ? in the ORDER
                // BY, in that order.
                extraArgs = new String[]{likeTypeCode, likeTypeCode, likeTypeCode, likeTypeCode, likeTypeCode, likeTypeCode, likeTypeCode, likeTypeCode};

                // Each LIKE gives 1 or 0, divided by field length plus one, so shorter matching
                // fields rank first; e.g. a match in a 4-character number scores 1/5 = 0.2 and
                // beats a 9-character one at 0.1. Number matches outrank code fields, which
                // outrank names.
                order = "(T_PRODUCT.sProductNumber like ?)/(length(T_PRODUCT.sProductNumber)+1.0) desc"
                        + ",(T_PRODUCT.sSpareField2 like ?)/(length(T_PRODUCT.sSpareField2)+1.0) desc"
                        + ",(T_PRODUCT.sSpareField4 like ?)/(length(T_PRODUCT.sSpareField4)+1.0) desc"
                        + ",(T_PRODUCT.sProductName like ?)/(length(T_PRODUCT.sProductName)+1.0) desc";
            } else {
                a += " or T_PRODUCT.sProductName like ?";
                // Six values: three WHERE placeholders plus three ORDER BY placeholders.
                extraArgs = new String[]{likeTypeCode, likeTypeCode, likeTypeCode, likeTypeCode, likeTypeCode, likeTypeCode};

                order = "(T_PRODUCT.sSpareField2 like ?)/(length(T_PRODUCT.sSpareField2)+1.0) desc"
                        + ",(T_PRODUCT.sSpareField4 like ?)/(length(T_PRODUCT.sSpareField4)+1.0) desc"
                        + ",(T_PRODUCT.sProductName like ?)/(length(T_PRODUCT.sProductName)+1.0) desc";
            }
            // The parentheses keep the OR chain from escaping the status, category and shop
            // conditions joined by AND.
            args.append(" and (").append(a).append(")");
        } else {
            // An empty keyword lists the whole shop with no bound values, ordered by nUpdateFlag
            // descending and then sText.
            extraArgs = null;
            order = "T_PRODUCT.nUpdateFlag desc,T_PRODUCT.sText";
        }

        return queryProducts(args.toString(), extraArgs, order);
    }

    /**
     * 获取某个类型的商品
     *
     * @param typeCodeId 类型的id
     * @return 返回查找的商品
     */
    public ArrayList<ProductEntity> getProductsByType(long typeCodeId, String order) {
        String[] extraArgs;
        // Bound in order to the shop and type placeholders below; order must be non-null since it
        // is trimmed.
        extraArgs = new String[]{getShopId(), "" + typeCodeId};
        // Only an exact match of one known sort key (after trimming) is rewritten; any other order
        // string is passed through unchanged. Bare names get the T_PRODUCT prefix so they refer to
        // the product table's column. With the second-name setting on, sorting by sText becomes
        // sorting by sSpareField5.
        if (order.trim().equals("LOWER(T_PRODUCT.sText)") && ShopSettings.instance.isUseSecondName()) {
            order = order.replace("LOWER(T_PRODUCT.sText)", "LOWER(T_PRODUCT.sSpareField5)");
        } else if(order.trim().equals("_id")){
            order = order.replace("_id", "T_PRODUCT._id");
        }else if(order.trim().equals("nSpareField4")){
            order = order.replace("nSpareField4", "T_PRODUCT.nSpareField4");
        }else if(order.trim().equals("fSalePrice")){
            order = order.replace("fSalePrice", "T_PRODUCT.fSalePrice");
        }else if(order.trim().equals("LOWER(sText)")){
            // The unqualified sText key is qualified either way, switching to sSpareField5 when
            // second names are in use.
            if (ShopSettings.instance.isUseSecondName()) {
                order = order.replace("LOWER(sText)", "LOWER(T_PRODUCT.sSpareField5)");
            } else {
                order = order.replace("LOWER(sText)", "LOWER(T_PRODUCT.sText)");
            }
        }

        // Goes through queryProducts, so products whose type row is flagged in T_STRING are
        // excluded.
        return queryProducts("T_PRODUCT.nShopID=? and T_PRODUCT.nProductType=?"
                        + " and (T_PRODUCT.nProductStatus=600001 or T_PRODUCT.nProductStatus=600002)"
                        + " and (T_PRODUCT.nFoodCategory=0 or T_PRODUCT.nFoodCategory=2)"
                , extraArgs
                , order
        );
    }

    public ArrayList<ProductEntity> getProductsByIds(String proudctIds, String order){
        // proudctIds is inserted verbatim into the IN list, so it must already be a
        // comma-separated list of ids; only the shop id is bound.
        String where = "T_PRODUCT.nShopID=? and T_PRODUCT._id"
                + " in (" + proudctIds + ") and (T_PRODUCT.nProductStatus=600001 or T_PRODUCT.nProductStatus=600002)"
                + " and (T_PRODUCT.nFoodCategory=0 or T_PRODUCT.nFoodCategory=2)";
        String extraArgs[] = new String[]{getShopId()};

        // Unlike getProductsByType, this uses contains, so an order such as
        // "LOWER(T_PRODUCT.sText) desc" is also switched to sSpareField5 when second names are on.
        if (order.contains("LOWER(T_PRODUCT.sText)") && ShopSettings.instance.isUseSecondName()) {
            order = order.replace("LOWER(T_PRODUCT.sText)", "LOWER(T_PRODUCT.sSpareField5)");
        } else if(order.trim().equals("_id")){
            order = order.replace("_id", "T_PRODUCT._id");
        }else if(order.trim().equals("nSpareField4")){
            order = order.replace("nSpareField4", "T_PRODUCT.nSpareField4");
        }else if(order.trim().equals("fSalePrice")){
            order = order.replace("fSalePrice", "T_PRODUCT.fSalePrice");
        }else if(order.trim().equals("LOWER(sText)")){
            if (ShopSettings.instance.isUseSecondName()) {
                order = order.replace("LOWER(sText)", "LOWER(T_PRODUCT.sSpareField5)");
            } else {
                order = order.replace("LOWER(sText)", "LOWER(T_PRODUCT.sText)");
            }
        }
        // Uses the reader without the type-row filter, so requested products are returned even if
        // their type is flagged.
        return queryVisibleProducts(where, extraArgs, order);
    }
}
