package app.update

import android.content.Context
import com.zalnovia.data.ApiClient
import com.zalnovia.data.VersionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks the backend for the latest app version (GET api/app/version). */
object UpdateManager {
    /** Null when the request fails or the server gives no body; the caller then shows no dialog. */
    suspend fun fetchLatestUpdateInfo(context: Context): VersionResponse? = withContext(Dispatchers.IO) {
        try {
            val response = ApiClient.service.getAppVersion().execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: Exception) {
            null
        }
    }
}
