/*
 * Holds a parsed sports feed: matches, plus leagues and error strings that may be null.
 */
package com.zalnovia.data

data class DeportesResponse(
    val generado: String,
    val total: Int,
    val partidos: List<DeportesPartidoDto>,
    val ligas: List<DeportesLigaDto>? = null,
    val errores: List<String>? = null
)
