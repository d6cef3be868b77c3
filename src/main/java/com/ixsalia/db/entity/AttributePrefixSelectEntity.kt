/*
 * Serializable record that pairs a prefix's id and two names with a per-attribute count map, so a
 * selection can be passed around whole.
 */
package com.ixsalia.db.entity

import androidx.annotation.Keep

import java.io.Serializable
import java.util.HashMap

@Keep
data class AttributePrefixSelectEntity (
    val attributePrefixId: Long,
    val attributePrefixName: String,
    val secondAttributePrefixName: String,
    /**
     * key:属性ID
     * value:数量
     */
    val attributeQtyMap: HashMap<Long, Int>
) : Serializable
