/*
 * Requests takeaway orders from the chain order endpoint and turns the reply into
 * TakeawayOrderDetail objects. fetchTakeawayOrders builds the request body and wraps every outcome
 * in a Result2. It hands a non-blank reply to parseOrders, which copies each parsed order field by
 * field. The helper methods flatten nested settlement taxes, products, attribute rules and tax
 * lists into JSON strings or string maps, so the detail objects hold only text for those parts.
 */
package com.ixsalia.order.main.web

import com.ixsalia.common.CommonUrl
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.TaxEntity
import com.ixsalia.order.entity.TakeOrderEntity
import com.ixsalia.order.entity.TakeOutProductEntity
import com.ixsalia.order.entity.TaxInSettementEntity
import com.ixsalia.print.orders.TakeawayOrderDetail
import com.ixsalia.util.network.HttpRequest
import app.config.ShopSettings
import app.util.StringUtils
import parser.TakeOrderParser
import result.ApiStatus
import result.Result2
import org.json.JSONArray
import org.json.JSONObject

internal open class TakeawayOrderFetcher {

    /**
     * Serializes each settlement tax entry to its own JSON string under the same map key, and also
     * writes that key as taxId next to the entity's own taxID. Null input yields an empty map. An
     * entry whose put throws is left out rather than failing the whole map.
     */
    private fun toTaxJsonMap(taxOfSettement: Map<Long, TaxInSettementEntity>?): Map<Long, String> {
        if (taxOfSettement == null) {
            return emptyMap()
        }
        val payTypeJson = HashMap<Long, String>()
        taxOfSettement.forEach { (payType, pay) ->
            val json = JSONObject()
            try {
                json.put("taxId", payType)
                json.put("taxID", pay.taxID)
                json.put("taxName", pay.taxName)
                json.put("taxValue", pay.taxValue)
                json.put("amountOfTax", pay.amountOfTax)
                json.put("amountOfProductList", pay.amountOfProductList)
                json.put("spareField1", pay.spareField1)
                payTypeJson[payType] = json.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return payTypeJson
    }

    /**
     * Parses the reply text with TakeOrderParser and converts the orders in parser order. One
     * detail is added per parsed order, even when its product conversion fails.
     */
    private fun parseOrders(message: String): ArrayList<TakeawayOrderDetail> {
        val takeorders: List<TakeOrderEntity> =
            TakeOrderParser().parseTakeOrders(message)
        val orders = ArrayList<TakeawayOrderDetail>()
        for (takeorder in takeorders) {
            val order = TakeawayOrderDetail()
            order.type = takeorder.type
            order.payType = takeorder.payType
            order.deliveryType = takeorder.delivery.toInt()
            order.serialNumber = takeorder.serialNumber
            // The tax map is only assigned when it is non-empty, so an order without settlement
            // taxes keeps whatever default TakeawayOrderDetail gives taxOfSettement.
            if (takeorder.taxOfSettement != null && !takeorder.taxOfSettement.isEmpty()) {
                order.taxOfSettement = toTaxJsonMap(takeorder.taxOfSettement)
            }
            order.billNumber = takeorder.billNumber
            order.address = takeorder.address
            order.deviceInfo = takeorder.deviceInfo
            order.createTime = takeorder.createTime
            order.pickType = takeorder.pickType
            order.extendOrderType = takeorder.extendOrderType
            order.deliveryTime = takeorder.deliveryTime
            order.isBook = takeorder.isBook
            order.endDeliveryTime = takeorder.endDeliveryTime
            order.deliverName = takeorder.deliverName
            order.deliverPhone = takeorder.deliverPhone
            order.note = takeorder.note
            order.mobile = takeorder.mobile
            order.name = takeorder.name
            order.customerGender = takeorder.customerGender
            order.orderPromotionInfo = takeorder.orderPromotionInfo
            order.rebates = takeorder.rebates
            order.discountAmount = takeorder.discountAmount
            order.discountMessage = takeorder.discountMessage
            order.deliverAmount = takeorder.deliverAmount
            order.dishwareBaseAmount = takeorder.dishwareBaseAmount
            order.totalGst = takeorder.totalGst
            order.serviceTaxAmount = takeorder.serviceTaxAmount
            order.amount = takeorder.amount
            order.serviceAmount = takeorder.serviceAmount
            order.serviceTaxName = takeorder.serviceTaxName
            order.rounding = takeorder.rounding
            order.pointsDeduction = takeorder.pointsDeduction
            order.received = takeorder.received
            order.firstPayType = takeorder.firstPayType
            order.isSettlement = takeorder.isSettlement
            order.shopid = takeorder.shopid
            // Any exception while building products is caught here. The order is still added
            // below, but its productList stays unassigned.
            try {
                if (takeorder.productList != null && !takeorder.productList.isEmpty()) {
                    val productList = ArrayList<HashMap<String, String>>()
                    for (product in takeorder.productList) {
                        // Items that are not TakeOutProductEntity are skipped, so three items with
                        // one of another type give productList two maps.
                        if (product is TakeOutProductEntity) {
                            val map = HashMap<String, String>()
                            map["name"] = product.name
                            map["name2"] = product.name2
                            // Numbers and meal-set data are stored as their toString() text
                            // because every map value must be a String.
                            map["quantity"] = product.quantity.toString()
                            map["secondTasteNames"] = product.secondTasteNames
                            map["tasteNames"] = product.tasteNames
                            map["price"] = product.price.toString()
                            map["amount"] = product.amount.toString()
                            map["nCategory"] = product.category.toString()
                            map["mealset"] = product.mealset.toString()
                            map["mealSetInfo"] = product.mealSetInfo.toString()
                            map["mealsetDetail"] = product.mealsetDetail.toString()
                            // Nested lists become JSON array strings, so a product whose rule list
                            // or tax list is null or empty gets "[]".
                            map["productAttributeRuleEntities"] =
                                attributeRulesToJson(product.allProductAttributeRuleEntities)
                            map["taxList"] = taxListToJson(product.taxList)
                            productList.add(map)
                        }
                    }
                    order.productList = productList
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            orders.add(order)
        }
        return orders
    }

    // Posts the order id list with the shop credentials and parses the returned takeaway orders
    open fun fetchTakeawayOrders(list: String): Result2<ArrayList<TakeawayOrderDetail>> {
        // If list is not valid JSON array text, JSONArray throws and the catch skips the list key.
        // The body is still sent with the username and password that were put before it.
        val data = JSONObject().apply {
            try {
                put("username", ShopSettings.instance.userPhone)
                put("password", ShopSettings.instance.userPasswordInitial)
                put("list", JSONArray(list))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return try {
            val content = data.toString()
            val result = HttpRequest.postEncrypted(
                content,
                CommonUrl.chainOrderList,
                1
            )
            // A successful reply with text is parsed, and a successful blank reply gives success
            // with an empty list. A failed reply keeps its code and message, also with an empty
            // list.
            if (result.isSuccess) {
                if (!StringUtils.isBlank(result.message)) {
                    val orders = parseOrders(result.message)
                    Result2(ApiStatus(true, result.code, ""), orders)
                } else {
                    Result2(ApiStatus(true, result.code, ""), arrayListOf())
                }
            } else {
                Result2(ApiStatus(false, result.code, result.message), arrayListOf())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Exceptions from the request or from parsing become a failure with code 0 and the
            // exception message, or an empty message when it has none.
            Result2(ApiStatus(false, 0, e.message ?: ""), arrayListOf())
        }
    }

    /**
     * Writes each rule as an object with name and secondName into a JSON array string, so two
     * rules give a two-element array. Null input returns "[]", and a rule whose put throws is left
     * out.
     */
    fun attributeRulesToJson(entities: ArrayList<ProductAttributeRuleEntity>?): String {
        val jsonArray = JSONArray()
        entities ?: return jsonArray.toString();
        for (entity in entities) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("name", entity.name)
                jsonObject.put("secondName", entity.secondName)
                jsonArray.put(jsonObject)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return jsonArray.toString()
    }

    /**
     * Follows the same pattern for product taxes, writing the entity id under the key taxID
     * together with taxName and taxType. Null input returns "[]", and an entity whose put throws
     * is left out of the array.
     */
    fun taxListToJson(taxList: ArrayList<TaxEntity>?): String {
        val jsonArray = JSONArray()
        if (taxList == null) {
            return jsonArray.toString()
        }
        for (entity in taxList) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("taxID", entity.id)
                jsonObject.put("taxName", entity.taxName)
                jsonObject.put("taxType", entity.taxType)
                jsonArray.put(jsonObject)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return jsonArray.toString()
    }
}
