/*
 * Holds a product id and an integer status as a serializable value.
 */
package com.ixsalia.order.entity

import java.io.Serializable

data class SubmitErrorProductEntity(
    val productId: Long,
    val status: Int
): Serializable
