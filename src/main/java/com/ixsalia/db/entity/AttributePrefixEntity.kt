/*
 * Holds an attribute prefix's id, names and attribute-ID string; the shorter constructors fill
 * missing fields with empty values.
 */
package com.ixsalia.db.entity

data class AttributePrefixEntity(
    val id: Long,
    val name: String,
    val secondName: String,
    private var attributeIDs: String
) {
    constructor() : this(0L, "", "")

    constructor(id: Long, name: String, attributeIDs: String) : this(id, name, "", attributeIDs)

    companion object
}
