/*
 * Turns the backend's order list JSON into order entities. Gson maps each order object's plain
 * fields, then the product lines are rebuilt by hand into priced TakeOutProductEntity objects,
 * replacing whatever Gson put in productList. Each line's amount is computed at parse time using
 * the current ShopSettings attribute price rule, so that rule must be loaded before parsing.
 */
package parser

import app.config.ShopSettings
import com.google.gson.Gson
import com.ixsalia.db.entity.AttributePriceRuleSetting
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.order.entity.TakeOrderEntity
import com.ixsalia.order.entity.TakeOutProductEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the order list text of the takeaway/chain order backend: a JSON array of orders. Order
 * fields keep their JSON names; each productList line becomes a TakeOutProductEntity priced at its
 * price times its quantity.
 */
class TakeOrderParser {
    private val gson = Gson()

    fun parseTakeOrders(text: String): List<TakeOrderEntity> {
        // Throws JSONException when the text is not a JSON array or an element is not an object,
        // so one bad order fails the whole list.
        val array = JSONArray(text)
        val orders = ArrayList<TakeOrderEntity>()
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            val order = gson.fromJson(json.toString(), TakeOrderEntity::class.java)
            // An order without productList gets an empty list rather than null.
            val lines = json.optJSONArray("productList") ?: JSONArray()
            order.productList = (0 until lines.length()).map { parseProduct(lines.getJSONObject(it)) }
            orders.add(order)
        }
        return orders
    }

    /** Taste names come from tasteNames/secondTasteNames or, failing those, the tastes list. */
    private fun parseProduct(line: JSONObject): TakeOutProductEntity {
        val tastes = line.optJSONArray("tastes") ?: JSONArray()
        // A line without quantity counts as one unit.
        val quantity = line.optDouble("quantity", 1.0)
        val product = ProductEntity(
            line.optLong("id"), line.optString("name"), line.optString("name2"), line.optDouble("price", 0.0),
            quantity, 600001, line.optLong("typeid"), "", line.optDouble("memberPrice", 0.0), "", 0.0
        )
        return TakeOutProductEntity(
            product, line.optString("mealsetDetail"), line.optString("mealsetDetail2"), line.optString("mealset"),
            line.optLong("id"), line.optString("tasteNames").ifEmpty { names(tastes, "name") },
            line.optString("secondTasteNames").ifEmpty { names(tastes, "name2") },
            AttributePriceRuleSetting(ShopSettings.instance.attributePriceRule)
        ).apply {
            setMealSetInfo(ArrayList())
            // The sales volume is set before calculationValueAmount so the amount is priced at
            // this line's quantity.
            setSalesVolumes(quantity)
            calculationValueAmount()
        }
    }

    /**
     * Joins the non-empty values under key and skips non-object entries, e.g. tastes
     * [{name:"Spicy"},{name:""},{name:"Iced"}] give "Spicy,Iced".
     */
    private fun names(list: JSONArray, key: String): String =
        (0 until list.length()).mapNotNull { list.optJSONObject(it)?.optString(key) }.filter { it.isNotEmpty() }.joinToString(",")
}
