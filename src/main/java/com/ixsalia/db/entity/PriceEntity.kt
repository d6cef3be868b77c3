package com.ixsalia.db.entity

/**
 * The shop's price plan: priceLevel picks the product price orders use (0 retail, 1 wholesale,
 * 2 third price, see ProductEntity.getNowPriceByOrderSalesType); isMemberPriceEnabled lets members
 * pay the member price.
 */
data class PriceEntity(val priceLevel: Int, val isMemberPriceEnabled: Boolean)
