package com.zalnovia.data

import com.google.gson.annotations.SerializedName

/**
 * DTO de un partido del JSON de deportes.
 */

data class DeportesPartidoDto(
    val title: String,            // "Inter vs Napoli"
    val equipo1: String,          // "Inter"
    val equipo2: String,          // "Napoli"
    val liga: String,             // "Serie A"
    @SerializedName("stream_id") val streamId: Int,
    @SerializedName("timestamp_unix") val timestampUnix: Long,
    @SerializedName("fin_aprox") val finAprox: Long? = null,
    val backdrop: String?,        // URL o null
    @SerializedName("espn_link") val espnLink: String? = null // URL ESPN del partido si disponible
)
