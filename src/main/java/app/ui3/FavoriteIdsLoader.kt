/*
 * Narrows a catalog list to the items the current profile has marked as favorites in a category,
 * reading favorites of type "live". It then assigns the result to the Compose state on the main
 * dispatcher.
 */
package app.ui3

/** Filtra los elementos favoritos del perfil y los publica en el hilo principal. */
internal suspend fun FavoriteIdsLoader(
    context: android.content.Context,
    categoryId: String,
    items: List<com.zalnovia.catalog.CatalogItem>,
    favoriteState: androidx.compose.runtime.MutableState<List<com.zalnovia.catalog.CatalogItem>>,
) {
    val database = com.zalnovia.data.local.IptvDatabase.get(context)
    val credentials =
        com.zalnovia.xtream.XtreamRepository.loadIptvCredentials() ?: return
    val profileId = credentials.second as String
    val favorites =
        database.favoriteDao().getFavorites(accountCodeFor(profileId), categoryId, "live")
    val favoriteIds = favorites.map { entity -> entity.streamId }
    val favoriteItems =
        items.filter { item -> item.streamId in favoriteIds }
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main, AssignListState(ArrayList(favoriteItems), favoriteState, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
}
