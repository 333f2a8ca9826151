package app.ui3

import app.trailer.TrailerFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs TrailerFetcher(key) on Dispatchers.IO and returns its result,
 * or null when it throws.
 */
class StringFetchTask(private val key: String) {

    suspend fun run(): String? {
        return try {
            withContext(Dispatchers.IO) {
                (TrailerFetcher(key, null) as suspend CoroutineScope.() -> String?)(this)
            }
        } catch (e: Throwable) {
            null
        }
    }
}
