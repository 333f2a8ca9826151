/*
 * Packs the arguments for one of three composables into a single no-argument composable function,
 * so it can be stored or passed around and drawn later. Each public constructor fixes a mode
 * number and stores its arguments untyped. When invoked, the object switches on that mode and
 * calls MobileInline, VodGridCard or YoScreenParts.showInfoRowElegant, casting the stored values
 * back to their types.
 */
package app.ui3

import androidx.compose.runtime.Composable

/**
 * The mode picks the target: 0 comes from the first constructor and 1 from the second. Any other
 * value, which the third constructor sets as 2, falls through to the info row.
 */
class DeferredScreenContent private constructor(
    private val mode: Int,
    private val flags: Int,
    private val extraFlags: Int,
    private val payload: Any,
    private val modifier: Any,
    private val content: Any
) : @Composable () -> kotlin.Unit {

    /**
     * For mode 0, content must really be a (String, String, Boolean) -> Unit, because invoke casts
     * it to that type.
     */
    constructor(
        payload: String,
        flags: Int,
        modifier: androidx.compose.ui.Modifier,
        content: Function3<*, *, *, *>,
        extraFlags: Int
    ) : this(0, flags, extraFlags, payload, modifier, content)

    constructor(
        payload: com.zalnovia.catalog.CatalogItem,
        modifier: List<*>,
        content: () -> Unit,
        flags: Int,
        extraFlags: Int
    ) : this(1, flags, extraFlags, payload, modifier, content)

    constructor(
        payload: String,
        content: String,
        modifier: androidx.compose.ui.Modifier,
        flags: Int,
        extraFlags: Int
    ) : this(2, flags, extraFlags, payload, modifier, content)

    @Suppress("UNCHECKED_CAST")
    @Composable override fun invoke() {
        // The casts match what each constructor stored, so they hold for every instance.
        when (mode) {
            0 -> MobileInline(
                payload as String,
                flags,
                modifier as androidx.compose.ui.Modifier,
                content as (String, String, Boolean) -> Unit
            )

            1 -> VodGridCard(
                payload as com.zalnovia.catalog.CatalogItem,
                modifier as List<String>,
                content as () -> Unit
            )

            else -> YoScreenParts.showInfoRowElegant(
                payload as String,
                content as String,
                modifier as androidx.compose.ui.Modifier
            )
        }
    }
}
