/*
 * A coroutine step that loads stored IPTV credentials and checks the account. It does this only
 * when loading is not skipped, the own backend is in use and a username is set. If credentials
 * exist, it runs CheckAccountUseCase on the IO dispatcher, using their second element as syncCode.
 * In every other case it returns without calling onResult.
 */
package app.ui3

import android.content.Context
import com.zalnovia.data.ApiClient
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CredentialsLoader(
    private val owner: CredentialsOwner,
    private val skipLoad: Boolean,
    private val username: String,
    private val context: Context,
    private val onResult: () -> Unit,
    private val retryFlag: Boolean,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val username = this.username
        if (!this.skipLoad && ApiClient.useOwnBackend) {
            // length != 0 rejects only the empty string; a blank username still passes.
            if (username.length != 0) {
                // A null result means there are no stored credentials, and the step ends here.
                val loadIptvCredentials = XtreamRepository.loadIptvCredentials()
                if (loadIptvCredentials != null) {
                    // The use case is passed as withContext's block, so the check runs on
                    // Dispatchers.IO and this call suspends until it finishes.
                    withContext(Dispatchers.IO, CheckAccountUseCase(
                        owner = this.owner,
                        context = this.context,
                        username = username,
                        syncCode = loadIptvCredentials.second,
                        onResult = this.onResult,
                        retryFlag = this.retryFlag,
                    ))
                }
            }
        }
    }
}
