/*
 * Models a sync check reply as one required token plus optional nested sections, each defaulting
 * to null.
 */
package com.zalnovia.data

import com.google.gson.annotations.SerializedName

data class SyncCheckResponse(
    val syncToken: String,
    val timestamps: SyncTimestampsDto? = null,
    @SerializedName("profile_updated_at") val profileUpdatedAt: Long? = null,
    val splash: SplashImageDto? = null,
    @SerializedName("version_apk") val versionApk: VersionApkDto? = null
)
