/*
 * Loads the sellable products of one product type for the current shop as entity objects. execute
 * passes a TypeRequest to executeByType. That method builds SQL through the DaoTraits query helper
 * and joins each product to its optional extension row. mapRows then turns each cursor row into a
 * MealSetEntity or a ProductEntity, and Result2 wraps the non-null results. The shop id and the
 * sort-name setting are read from ShopSettings each time the query runs.
 */
package com.ixsalia.db.interator

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.config.ShopSettings
import app.util.StringUtils
import com.ixsalia.db.entity.MealSetEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.util.DaoTraits
import loader.AbstractResultLoader
import javax.activation.UnsupportedDataTypeException
import org.json.JSONObject

class GetProductsUseCase(override val database: SQLiteDatabase ): AbstractResultLoader<GetProductsUseCase.Request, GetProductsUseCase.Result2>(),DaoTraits {
    private fun executeByType(request:Request.TypeRequest):Result2{
        // The order text goes straight into ORDER BY. If it mentions _id, nSpareField4 or
        // LOWER(sText), those names are rewritten, so "nSpareField4 DESC" becomes
        // "pro.nSpareField4 DESC". A blank order sorts by pro._id, and any other text is prefixed,
        // so "fSalePrice" becomes "pro.fSalePrice". LOWER(sText) sorts by sSpareField5 when the
        // second-name setting is on.
        val result= query {
            val order=request.order
            // Qualify known order columns with the product table alias
            val order2=if ((order.contains("_id")||order.contains("nSpareField4")||order.contains("LOWER(sText)"))) order.replace("_id","pro._id").replace("nSpareField4","pro.nSpareField4").replace("LOWER(sText)",if(ShopSettings.instance.isUseSecondName)"LOWER(pro.sSpareField5)" else "LOWER(pro.sText)") else if(StringUtils.isBlank(order))"pro._id" else "pro.$order"
            "SELECT pro._id id,pro.sProductName,pro.fSalePrice,pro.nStockQty,pro.nProductStatus,pro.nProductType,pro.sProductNumber,pro.fDiscountSalePrice,pro.nFoodCategory,pro.sSpareField3,pro.sSpareField5,pro.fStockPrice,ext.sSpareField2 priceType,pro.sSpareField1,ext.nSpareField3,ext.fSpareField4 optionalPrice,ext.sSpareField9 attributeGroupIDs FROM T_PRODUCT pro LEFT JOIN T_PRODUCT_EXT1 ext ON pro._id = ext._id WHERE pro.nShopID=${ShopSettings.instance.shopId} AND pro.nProductType=${request.typeID} AND (pro.nProductStatus=600001 OR pro.nProductStatus=600002) AND (pro.nFoodCategory=0 OR pro.nFoodCategory=2) ORDER BY $order2 "
        }.use { cursor -> cursor.mapRows(true) {
                // The WHERE clause admits only nFoodCategory 0 or 2. Rows with 2 become
                // MealSetEntity objects and the rest become ProductEntity objects.
                if (getLong("nFoodCategory")==2L){
                    val productSubProductList=readString("sSpareField3")
                    // A NULL sub-product string, or one shorter than three characters, yields
                    // null, and mapRows(true) drops it from the list.
                    if (productSubProductList!=null&&productSubProductList.length>=3) {
                        MealSetEntity(
                            getLong("id"),
                            getString("sProductName"),
                            readString("sSpareField5"),
                            getDouble("fSalePrice"),
                            getLong("nProductStatus").toInt(),
                            getLong("nProductType"),
                            getDouble("fDiscountSalePrice"),
                            productSubProductList).apply {
                            // Extension columns are NULL when no T_PRODUCT_EXT1 row matches, so
                            // these reads pass "0" as a default instead of throwing.
                            priceType= StringUtils.parseIntSafe(getString("priceType","0"))
                            setWeightFlag(StringUtils.parseIntSafe(getString("nSpareField3","0"))==1)
                            optionalPrice=StringUtils.parseDoubleSafe(getString("optionalPrice","0"))
                            // A NULL sSpareField1 makes getString throw, and malformed JSON throws
                            // too. Both are swallowed here, so the meal set is still returned
                            // without image fields.
                            try{
                                val sSpareField1=getString("sSpareField1")
                                if (!StringUtils.isBlank(sSpareField1)){
                                    val sSpareField1Json=JSONObject(sSpareField1)
                                    if (sSpareField1Json.has("default")&&!StringUtils.isBlank(sSpareField1Json.getString("default"))){
                                        imageUrl=sSpareField1Json.getString("default")
                                        imageCreateTime=sSpareField1Json.optLong("update_time",0)
                                        hasImage=true
                                    }
                                }
                            }catch (e:Exception){
                            }
                        }
                    }else null
                } else {
                    // nStockQty falls back to 0.0 when NULL. Columns read with getString or
                    // getDouble and no default must not be NULL, or the getter throws.
                    ProductEntity(
                        getLong("id"),
                        getString("sProductName"),
                        readString("sSpareField5"),
                        getDouble("fSalePrice"),
                        getDouble("nStockQty", 0.0),
                        getLong("nProductStatus").toInt(),
                        getLong("nProductType"),
                        readString("sProductNumber"),
                        getDouble("fDiscountSalePrice"), "",
                        0.0
                    ).apply {
                        Log.d("priceStringType",StringUtils.parseIntSafe(getString("priceType","0")).toString())
                        Log.d("priceStringType",getString("priceType","0"))
                        stockPrice=getDouble("fStockPrice",0.0)
                        priceType= StringUtils.parseIntSafe(getString("priceType","0"))
                        setWeightFlag(StringUtils.parseIntSafe(getString("nSpareField3","0"))==1)
                        optionalPrice= StringUtils.parseDoubleSafe(getString("optionalPrice","0"))
                        try{
                            attributeGroupID=getString("attributeGroupIDs","")
                            val sSpareField1=getString("sSpareField1")
                            if (!StringUtils.isBlank(sSpareField1)){
                                val sSpareField1Json=JSONObject(sSpareField1)
                                if (sSpareField1Json.has("default")&&!StringUtils.isBlank(sSpareField1Json.getString("default"))){
                                    imageUrl=sSpareField1Json.getString("default")
                                    imageCreateTime=sSpareField1Json.optLong("update_time",0)
                                    hasImage=true
                                }
                            }
                        }catch (e:Exception){
                            // Unlike the meal-set branch, this failure is printed, and the product
                            // is still kept.
                            println(e)
                        }
                    }
                }
            } }
        // Result2 takes List<ProductEntity?>, so both entity kinds share that type.
        return Result2(result)
    }
    /**
     * Any request other than TypeRequest throws UnsupportedDataTypeException.
     */
    override fun execute(request: Request): Result2 {
        return when(request){
            is Request.TypeRequest -> executeByType(request)
            else -> throw UnsupportedDataTypeException()
        }
    }

    sealed class Request:AbstractResultLoader.LoaderParam {
        /**
         * typeID is matched against nProductType, and order is raw ORDER BY text rewritten in
         * executeByType.
         */
        class TypeRequest(val typeID:Long,val order:String):Request()
    }
    class Result2(val products:List<ProductEntity?>):AbstractResultLoader.LoaderResult



}
