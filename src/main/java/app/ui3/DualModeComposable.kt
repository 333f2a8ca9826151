/*
 * Holds the arguments of one of two composable calls in untyped fields and replays that call when
 * invoked as a @Composable lambda. The secondary constructors fix the variant and place their
 * arguments in the shared slots. invoke casts the slots back to the types that composable expects.
 */
package app.ui3

import androidx.compose.runtime.Composable

/**
 * Restart block for two composables: variant 0 redraws [ActivityPosterCard],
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
) : @Composable () -> Unit {

    /**
     * Picks the TvActivityGrid variant (1) and stores index in flags. first through fifth fill
     * title, subtitle, value, onFirstAction and onSecondAction in that order, and changed goes
     * into changedBits.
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
     * Picks variant 0 (ActivityPosterCard). changed goes into flags and defaults into changedBits.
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

    /**
     * The casts are unchecked. A slot holding the wrong type fails only here, with a
     * ClassCastException, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable override fun invoke() {
        when (variant) {
            0 -> {
                ActivityPosterCard(
                    title as String,
                    subtitle as String,
                    value as Float?,
                    onFirstAction as () -> Unit,
                    onSecondAction as () -> Unit,
                )
            }

            else -> {
                // flags carries index.
                TvActivityGrid(
                    flags,
                    title as (Int) -> String,
                    subtitle as (Int) -> String?,
                    value as (Int) -> Float?,
                    onFirstAction as (Int) -> Unit,
                    onSecondAction as (Int) -> Unit,
                )
            }
        }
    }
}
