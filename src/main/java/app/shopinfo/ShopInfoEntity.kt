/*
 * Carries a shop's name with its user's name and phone number.
 */
package app.shopinfo

data class ShopInfoEntity(
	val userName: String,
	val userPhone: String,
	val shopName: String
)
