/*
 * Serializable record of one meal-set entry, holding a position, two quantities and its product
 * list.
 */
package com.ixsalia.calculation.entity

import java.io.Serializable

data class PosMealSetInfoEntity(
    val position: Int,
    val nQuantity: Int,
    val nSelectedQuantity: Int,
    val productEntities: ArrayList<PosActivityProductEntity>
) : Serializable
