/*
 * Sets loading true, resets and resyncs local data for the stored account code (or "anonymous") on
 * Dispatchers.IO, then increments the retry counter and clears loading.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AccountLoader(
    private val loadingState: MutableState<Boolean>,
    private val context: Context,
    private val retryState: MutableState<Int>,
) {
    suspend fun load() {
        loadingState.value = true
        val accountCode = KvStore.getString("account_code", "anonymous")
        val code = accountCode ?: "anonymous"
        withContext(Dispatchers.IO) {
            ResetDatabaseLoader(context, code).load()
        }
        val retry = retryState
        // The counter rises by one for each load that finishes, for example from 2 to 3.
        retry.value = retry.value + 1
        loadingState.value = false
    }
}
