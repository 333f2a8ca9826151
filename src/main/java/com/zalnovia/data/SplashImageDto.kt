/*
 * Holds optional mobile and tv image strings plus a required numeric updatedAt value.
 */
package com.zalnovia.data

data class SplashImageDto(val mobile: String?, val tv: String?, val updatedAt: Long)
