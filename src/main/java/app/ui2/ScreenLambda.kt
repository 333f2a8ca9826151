/*
 * A one-argument function whose branch number chooses one of several UI callbacks, with three
 * captured slots cast differently in each branch. Branch 0 applies a chosen AppMode by setting
 * orientation, state and the stored key, then shows SPLASH. Branches 1 to 3 add list items to a
 * LazyGridScope, and branches 2 and 3 append one extra item while a boolean state is true. Branch
 * 4 reacts to focus changes, branch 5 launches RefreshCatalog, and any other branch registers a
 * back callback inside a DisposableEffect.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.Composable
import app.ui2.VodSelectHandler as TabSelector
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import app.ui3.CastSelectorLambda
import app.ui3.LoadingItemContent
import app.ui3.ItemKeySelector
import app.ui3.LazyItemsContent
import app.ui3.RefreshCatalog
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenLambda(
    val branch: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
) : (Any?) -> Any? {

    /**
     * Only reorders its arguments into the primary constructor. swapped is ignored.
     */
    constructor(secondary: Any?, primary: Any?, tertiary: Any?, branch: Int, swapped: Boolean) :
        this(branch, primary, secondary, tertiary)

    override fun invoke(value: Any?): Any? {
        when (branch) {
            0 -> {
                val mode = value as AppMode
                mode.toString()
                val ctx = primary as Context?
                val activity = ctx as? Activity
                // TV mode locks the screen to sensor landscape and any other mode unlocks it.
                // Nothing happens when the context is not an Activity.
                activity?.requestedOrientation = if (mode == AppMode.TV)
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                val e0 = secondary as MutableState<AppMode?>
                e0.value = mode
                // Se guarda el modo elegido; sin nombre se borra la clave
                val modeName: String? = mode.name
                if (modeName == null) {
                    KvStore.store.remove("app_mode")
                } else {
                    KvStore.store.encode("app_mode", modeName)
                }
                // SPLASH is written last, so the mode state and the stored key are already updated
                // when the screen changes.
                val s1 = tertiary as MutableState<AppState>
                s1.value = AppState.SPLASH
                return Unit
            }
            1 -> {
                val scope = value as LazyGridScope
                val list = primary as List<*>
                // Creates one cell per element. The null span keeps the default span, keys and
                // content types come from ItemKeySelector over the same list, and LazyItemsContent
                // draws each cell with both selectors.
                scope.items(
                    list.size,
                    ItemKeySelector(list, 6) as (Int) -> Any,
                    null,
                    ItemKeySelector(list, 7),
                    composableLambdaInstance(
                        699646206,
                        true,
                        LazyItemsContent(1, list, secondary as TabSelector, tertiary as TabSelector).let { c -> val f: @Composable LazyGridItemScope.(Int) -> Unit = { with(c) { ItemContent(it) } }; f }
                    ) as @Composable LazyGridItemScope.(Int) -> Unit
                )
                return Unit
            }
            2 -> {
                val scope = value as LazyGridScope
                // The list is read from the state at invoke time, so the grid holds the snapshot
                // current when this lambda runs.
                val list = (secondary as MutableState<List<*>>).value
                scope.items(
                    list.size,
                    ItemKeySelector(list, 14) as (Int) -> Any,
                    null,
                    ItemKeySelector(list, 15),
                    composableLambdaInstance(699646206, true, GridItemContent(4, list, primary as TabSelector)) as @Composable LazyGridItemScope.(Int) -> Unit
                )
                val discovering = (tertiary as MutableState<Boolean>).value
                // While the tertiary flag is true, one extra item drawn by LoadingItemContent is
                // appended after the list, with its span taken from
                // CastSelectorLambda.fullSpanItem.
                if (discovering) {
                    scope.item(
                        span = CastSelectorLambda.fullSpanItem as LazyGridItemSpanScope.() -> GridItemSpan,
                        content = { LoadingItemContent.Content(this) }
                    )
                }
                return Unit
            }
            3 -> {
                val scope = value as LazyGridScope
                val list = (secondary as MutableState<List<*>>).value
                // Same pattern as branch 2, with other selector kinds, GridItemContent kind 5 and
                // LoadingItemContent2 for the extra item.
                scope.items(
                    list.size,
                    ItemKeySelector(list, 20) as (Int) -> Any,
                    null,
                    ItemKeySelector(list, 21),
                    composableLambdaInstance(699646206, true, GridItemContent(5, list, primary as TabSelector)) as @Composable LazyGridItemScope.(Int) -> Unit
                )
                val discovering = (tertiary as MutableState<Boolean>).value
                if (discovering) {
                    scope.item(
                        span = CastSelectorLambda.fullSpanItem as LazyGridItemSpanScope.() -> GridItemSpan,
                        content = { with(app.ui3.LoadingItemContent2.LoadingItemContent2Instance) { invoke() } }
                    )
                }
                return Unit
            }
            4 -> {
                val os = value as FocusState
                // Gaining focus sets secondary to true. Losing focus clears tertiary and hides the
                // keyboard only if secondary is true, and secondary is never reset here, so each
                // later blur repeats the clearing.
                if (os.isFocused) {
                    (secondary as MutableState<Boolean>).value = true
                } else {
                    val f = secondary as MutableState<Boolean>
                    if (f.value) {
                        val e = tertiary as MutableState<Boolean>
                        e.value = false
                        val kb = primary as SoftwareKeyboardController?
                        kb?.hide()
                    }
                }
                return Unit
            }
            5 -> {
                // The value must be an Offset or the cast throws, and its position is not used.
                // The refresh runs in secondary's scope with the captured context and a profile
                // that may be null.
                value as Offset
                val scope = secondary as CoroutineScope
                scope.launch { RefreshCatalog(primary as Context, tertiary as ProfileDto?) }
                return Unit
            }
            // Kind 6 and the others: the callback is added for the owner's lifecycle and removed
            // on dispose.
            else -> {
                val scope = value as DisposableEffectScope
                val d = primary as OnBackPressedDispatcher
                val e = secondary as LifecycleOwner
                val f = tertiary as OnBackPressedCallback
                // Because the callback is added with a LifecycleOwner, the dispatcher only calls
                // it while the owner is at least STARTED and removes it on DESTROYED. The
                // onDispose result returned below removes it earlier when the effect leaves
                // composition.
                d.addCallback(e, f)
                return scope.onDispose { f.remove() }
            }
        }
    }
}
