package app.ui3

import com.zalnovia.data.ApiClient

/** Catalog and favorites rows are keyed by one shared id on the own backend, else by the account. */
fun accountCodeFor(accountCode: String?): String = if (ApiClient.useOwnBackend) "global_catalog" else accountCode ?: ""
