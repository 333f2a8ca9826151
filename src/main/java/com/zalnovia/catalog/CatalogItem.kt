package com.zalnovia.catalog

/**
 * Ítem de catálogo uniforme (canal, película o serie).
 * [directUrl], si no está vacía, se reproduce tal cual en lugar de construir la URL de Xtream.
 * [imageUrl] es el icono o la carátula; [rating] puntuación numérica.
 */
data class CatalogItem(
    val streamId: Int,
    val name: String,
    val channelNumber: Int?,
    val directUrl: String?,
    val containerExtension: String?,
    val imageUrl: String?,
    val rating: Double? = null,
    val resumePositionMs: Long = 0L,
    val genre: String? = null,
    val year: String? = null,
    val added: String? = null,
    val lastModified: String? = null,
    val backdropUrl: String? = null,
    val epgChannelId: String? = null,
    val mpdUrl: String? = null,
    val drmKid: String? = null,
    val drmKey: String? = null,
    val propioUrl: String? = null,
    val requestHeaders: String? = null,
)
