/*
 * Removes one account's catalog categories and items, leaving other accounts' rows.
 */
package com.zalnovia.data.local

suspend fun IptvDatabase.clearCatalogForAccount(accountKey: String) {
    catalogDao().deleteCategoriesForAccount(accountKey)
    catalogDao().deleteItemsForAccount(accountKey)
}
