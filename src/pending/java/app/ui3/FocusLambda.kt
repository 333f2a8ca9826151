/*
 * Packs one of two composable calls into a function that takes a Composer and a change mask. Each
 * secondary constructor fixes a private kind code and stores its differently typed arguments in
 * shared untyped fields. Invoke then uses the kind to cast those fields back and call either the
 * mobile search view or the favorite button.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

/**
 * The primary constructor is private, so kind is only ever 0 or 1. The casts in invoke therefore
 * match the types the chosen constructor accepted.
 */
class FocusLambda private constructor(private val kind: Int, private val flag: Boolean, private val onAction: ComposeAction, private val flags: Int, private val target: Any?, private val secondary: Any?, private val extra: Any?) : Function2<Composer, Int, Unit> {
    // Restarts the mobile search view
    constructor(flag: Boolean, target: VodSelectHandler, secondary: VodSelectHandler, onAction: ComposeAction, extra: ComposeAction, flags: Int) :
        this(0, flag, onAction, flags, target, secondary, extra)

    // Restarts the favorite button
    constructor(flag: Boolean, target: FocusRequester, onAction: ComposeAction, secondary: ComposeAction, extra: LaunchAction, flags: Int) :
        this(1, flag, onAction, flags, target, secondary, extra)

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Kind 0 comes only from the VodSelectHandler constructor. Every other value falls to the
        // favorite-button branch.
        when (kind) {
            0 -> MobileSearchView(
                flag,
                target as VodSelectHandler,
                secondary as VodSelectHandler,
                onAction,
                extra as ComposeAction
            )
            else -> PlaybackUtils.favoriteButton(
                flag,
                target as FocusRequester,
                onAction,
                secondary as ComposeAction,
                extra as LaunchAction
            )
        }
    }
}
