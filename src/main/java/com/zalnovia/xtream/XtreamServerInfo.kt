package com.zalnovia.xtream

/** Xtream Codes server connection info */
data class XtreamServerInfo(
    val host: String,
    val port: String,
    val httpsPort: String?,
    val protocol: String,
    val serverUrl: String = ""
)
