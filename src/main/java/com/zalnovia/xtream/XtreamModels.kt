/*
 * Maps Xtream live, VOD and series records to CatalogItem, and live or series categories to
 * CatalogCategoryEntity rows for an account. A missing image becomes an empty string.
 */
package com.zalnovia.xtream

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.local.CatalogCategoryEntity

// Remaining CatalogItem fields keep their defaults
fun XtreamLiveStream.toCatalogItem() = CatalogItem(
    streamId,
    name,
    num ?: 0,
    null,
    containerExtension,
    streamIcon ?: ""
)

/**
 * The category's own isAdult flag is kept, and type is stored as listType.
 */
fun XtreamLiveCategory.toCategoryEntity(
    accountKey: String,
    type: String
): CatalogCategoryEntity = CatalogCategoryEntity(
    accountKey = accountKey,
    listType = type,
    categoryId = categoryId,
    categoryName = categoryName,
    isAdult = isAdult
)

/**
 * Series categories always get isAdult false.
 */
fun XtreamSeriesCategory.toCategoryEntity(
    accountKey: String,
    type: String
): CatalogCategoryEntity = CatalogCategoryEntity(
    accountKey = accountKey,
    listType = type,
    categoryId = categoryId,
    categoryName = categoryName,
    isAdult = false
)

/**
 * A text rating such as "7.5" becomes 7.5, and unparsable or missing text becomes null.
 */
fun XtreamVodStream.toCatalogItem() = CatalogItem(
    streamId,
    name,
    0,
    null,
    containerExtension,
    streamIcon ?: "",
    rating?.toDoubleOrNull(),
    year = year
)

/**
 * Uses seriesId and cover, and always passes null for the container extension.
 */
fun XtreamSeries.toCatalogItem() = CatalogItem(
    seriesId,
    name,
    0,
    null,
    null,
    cover ?: "",
    rating?.toDoubleOrNull(),
    year = year
)
