package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart block for two composables: variant 0 redraws [ItemPosterCard],
 * any other variant redraws [TvActivityGrid].
 */
class DualModeComposable private constructor(
    private val variant: Int,
    private val flags: Int,
    private val title: Any?,
    private val subtitle: Any?,
    private val value: Any?,
    private val onFirstAction: Function<*>,
    private val onSecondAction: Function<*>,
    private val changedBits: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Picks variant 1 (TvActivityGrid). index goes into flags and changed into changedBits, so the
     * five lambdas occupy the title through onSecondAction slots.
     */
    constructor(
        index: Int,
        first: Function1<*, *>,
        second: Function1<*, *>,
        third: Function1<*, *>,
        fourth: Function1<*, *>,
        fifth: Function1<*, *>,
        changed: Int,
    ) : this(1, index, first, second, third, fourth, fifth, changed)

    /**
     * Picks variant 0 (ItemPosterCard). changed goes into flags and defaults into changedBits.
     */
    constructor(
        title: String,
        subtitle: String,
        value: Float?,
        onFirstAction: () -> Unit,
        onSecondAction: () -> Unit,
        changed: Int,
        defaults: Int,
    ) : this(0, changed, title, subtitle, value, onFirstAction, onSecondAction, defaults)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The casts depend on each slot holding the type its variant's constructor put there; the
        // primary constructor is private, so no other mix can be built.
        when (variant) {
            0 -> {
                // Bit 0 is set on flags, the slot that held changed for this variant, before it is
                // passed back in.
                ItemPosterCard(
                    title as String,
                    subtitle as String,
                    value as Float?,
                    onFirstAction as () -> Unit,
                    onSecondAction as () -> Unit,
                    composer,
                    updateChangedFlags(flags or 1),
                    changedBits,
                )
            }

            else -> {
                // Here changedBits held changed, so that is the mask that gets bit 0 set; flags
                // carries index.
                TvActivityGrid(
                    flags,
                    title as (Any?) -> Unit,
                    subtitle as (Any?) -> Unit,
                    value as (Any?) -> Unit,
                    onFirstAction as (Any?) -> Unit,
                    onSecondAction as (Any?) -> Unit,
                    composer,
                    updateChangedFlags(changedBits or 1),
                )
            }
        }
    }
}
