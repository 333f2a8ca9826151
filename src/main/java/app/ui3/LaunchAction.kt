package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click handler of the series header's heart: kind 0 adds or removes the series as a favorite
 * ([toggleFavoriteCoroutine]) off the main thread, in [scope].
 */
class LaunchAction(
    private val scope: CoroutineScope,
    private val token: String,
    private val context: Context,
    private val profileId: String,
    private val item: CatalogItem,
    private val lastProfileUpdatedAt: Long,
    private val isFavorite: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch(Dispatchers.IO) { toggleFavoriteCoroutine(token, context, profileId, item, lastProfileUpdatedAt, isFavorite) }
        }
    }
}
