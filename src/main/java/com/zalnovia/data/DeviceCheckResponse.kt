/*
 * Holds one flag reporting whether the checked device is whitelisted.
 */
package com.zalnovia.data

data class DeviceCheckResponse(
    val isWhitelisted: Boolean
)
