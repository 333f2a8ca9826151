/*
 * Builds the row content for one lazy-list index, turning the caller's change bits into skip
 * decisions and drawing a PlayerRow whose highlight argument depends on the variant fixed at
 * construction.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui2.runComposable

class LazyItemsContentLambda(
    private val items: List<EspnPlayer>,
    private val variant: Int
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 6 carry the scope's change state; when the caller gives none, the composer is asked
        // and 4 (changed) or 2 (same) is merged in.
        var flags = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // The index uses bits 0x30 the same way, adding 32 or 16; e.g. changed=0 with nothing new
        // gives 2 or 16 = 18.
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when neither scope nor index changed
        if ((flags and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, flags, -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        val item = items[index]
        // Variants 0 and 2 pass false and all others pass true; each branch uses its own group
        // key, so changing the variant replaces the group.
        when (variant) {
            0 -> {
                composer.startReplaceGroup(861647279)
                composer.runComposable { PlayerRow(item, false) }
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(861915553)
                composer.runComposable { PlayerRow(item, true) }
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(861083823)
                composer.runComposable { PlayerRow(item, false) }
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(861352097)
                composer.runComposable { PlayerRow(item, true) }
                composer.endReplaceGroup()
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
