package com.zalnovia.data

/**
 * Holds only a name and a number, with no optional fields.
 */
data class DeportesCanal(
    val name: String,
    val num: Int,
)
