package com.zalnovia.catalog

/** Categoría de catálogo. */
data class CatalogCategory(
    val categoryId: String,
    val categoryName: String,
)
