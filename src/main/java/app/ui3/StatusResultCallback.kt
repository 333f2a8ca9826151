/*
 * Casts a Google Play services result to the type that kind selects and reads its status fields.
 * The companion holds one shared instance per kind.
 */
package app.ui3

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

/**
 * kind decides how result is cast: 0 expects MediaChannelResult, any other value Status. A mismatched result
 * throws ClassCastException.
 */
class StatusResultCallback(val kind: Int) : ResultCallback<Result> {

    override fun onResult(result: Result) {
        when (kind) {
            0 -> {
                val statusResult = result as RemoteMediaClient.MediaChannelResult
                val statusCode = statusResult.status.statusCode
                val statusMessage = statusResult.status.statusMessage
            }
            else -> {
                val status = result as Status
            }
        }
    }

    companion object {
        @JvmField
        val statusLogger = StatusResultCallback(0)

        @JvmField
        val resultChecker = StatusResultCallback(1)
    }
}
