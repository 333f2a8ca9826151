package app.ui2

import android.content.Context
import com.zalnovia.data.SyncCheckResponse
import java.util.concurrent.CancellationException

/**
 * Disparo da sincronizacao inicial a partir da resposta do sync-check.
 * Falhas sao engolidas; o cancelamento tambem nao e repassado.
 */
internal suspend fun runInitialSync(
    context: Context,
    accountId: String,
    response: SyncCheckResponse,
) {
    try {
        // Any failure, cancellation included, stops here, so the caller cannot tell whether the
        // sync ran.
        SyncManager.runSyncWithResponse(context, accountId, response, "inicio")
    } catch (e: Exception) {
        if (e !is CancellationException) {
            e.message
        }
    }
}
