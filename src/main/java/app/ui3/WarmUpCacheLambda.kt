/*
 * Runs SyncManager.refreshData for one cache key from a coroutine and swallows any Exception it
 * throws.
 */
package app.ui3

import android.content.Context
import app.ui2.SyncManager

class WarmUpCacheLambda(
    private val context: Context,
    private val cacheKey: String
) {
    suspend operator fun invoke() {
        try {
            SyncManager.refreshData(context, cacheKey)
        } catch (e: Exception) {
            e.message
        }
    }
}
