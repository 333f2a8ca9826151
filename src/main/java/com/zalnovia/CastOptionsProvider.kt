package com.zalnovia

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * Cast framework options (declared in the manifest as the OPTIONS_PROVIDER_CLASS_NAME meta-data).
 * The receiver is the one the route selectors of the player screens ask for.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder().setReceiverApplicationId(CAST_APP_ID).build()

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    companion object {
        /**
         * Receiver application id. The code named only placeholders ("CAST_APP_ID", "YOUR_CAST_APP_ID"), which the
         * Cast library refuses (ids are hex); the app loads plain media URLs, which Google's Default Media
         * Receiver plays. A registered receiver's id would replace it.
         */
        const val CAST_APP_ID = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
    }
}
