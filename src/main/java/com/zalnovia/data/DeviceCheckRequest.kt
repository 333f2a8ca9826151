/*
 * Wraps a single device identifier string for a device check request.
 */
package com.zalnovia.data

data class DeviceCheckRequest(
    val deviceId: String
)
