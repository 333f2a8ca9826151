package app.ui3

/** Carga el estado de visualización si no se está reproduciendo ni cargando y luego solicita foco. */
internal suspend fun FocusRequestLoader(
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    isPlayingState: androidx.compose.runtime.MutableState<Boolean>,
    isLoadingState: androidx.compose.runtime.MutableState<Boolean>,
    context: android.content.Context,
    streamUrl: String,
    item: com.zalnovia.catalog.CatalogItem,
    watchState: androidx.compose.runtime.MutableState<com.zalnovia.data.WatchStateDto?>,
) {
    // While playing or loading, neither the load nor the focus request happens.
    if (isPlayingState.value || isLoadingState.value) {
        return
    }

    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        WatchStateLoader6(context, streamUrl, item, watchState).invoke()
    }

    // The 150 ms wait starts only after the IO load returns, so focus comes at least that long
    // after loading.
    kotlinx.coroutines.delay(150)
    focusRequester.requestFocus()
}
