package app.ui3

import com.google.android.gms.common.api.Status

/**
 * kind decides how result is cast: 0 expects b1.i_2, any other value Status. A mismatched result
 * throws ClassCastException.
 */
class StatusResultCallback(val kind: Int) : h1.l_2 {

    override fun a(result: h1.k_2) {
        when (kind) {
            0 -> {
                val statusResult = result as b1.i_2
                val statusCode = statusResult.status.d
                val statusMessage = statusResult.status.e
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
