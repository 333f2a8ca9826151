package com.zalnovia.data

/** Modo global de la app */
enum class AppMode { MOBILE, TV }
