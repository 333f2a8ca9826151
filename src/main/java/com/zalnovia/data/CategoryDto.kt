/*
 * Holds one category record whose id and name are required, while every other field is nullable.
 */
package com.zalnovia.data

data class CategoryDto(
    val id: String,
    val name: String,
    val type: String?,
    val is_adult: Boolean? = false,
    val is_visible: Boolean? = true,
    val order_index: Int? = 0,
    val father: Boolean? = false,
    val group: Int? = null,          // grupo al que pertenece
)
