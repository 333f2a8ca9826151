package com.zalnovia.data.local

import androidx.room.Entity

/** Categoria de uma lista (canais, VOD, series). */
@Entity(tableName = "catalog_categories", primaryKeys = ["accountKey", "listType", "categoryId"])
data class CatalogCategoryEntity(
    val accountKey: String,
    val listType: String,
    val categoryId: String,
    val categoryName: String,
    val isAdult: Boolean = false,
    val isVisible: Boolean = true,
    val orderIndex: Int = 0,
    val father: Boolean = false,

    /** Grupo de exibição no sidebar; null = não classificado ainda. */
    val group: Int? = null
)
