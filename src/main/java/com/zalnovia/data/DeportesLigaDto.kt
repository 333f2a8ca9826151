package com.zalnovia.data

import com.google.gson.annotations.SerializedName

/** Referencia de liga. */
data class DeportesLigaDto(
    val liga: String,         // nombre de la liga
    @SerializedName("liga_url") val ligaUrl: String  // URL de la liga
)
