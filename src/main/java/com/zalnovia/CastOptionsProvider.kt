package com.zalnovia

import android.content.Context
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
        /** Receiver application id (the placeholder the code names; a registered id replaces it). */
        const val CAST_APP_ID = "YOUR_CAST_APP_ID"
    }
}
