/*
 * Acts as a composable lambda in the raw three-argument form, reading p2 as the active Composer,
 * p3 as the change-flag bits and, for kinds 1 to 4, p1 as the inner composable content. Each
 * branch checks the flags and composer.skipping, then either composes its body or calls
 * skipToGroupEnd, which keeps the earlier output. The placeholder branches wrap the optional Text
 * in a replace group and then emit p1, so the inner content keeps its slot whether or not the
 * placeholder appears.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.ui2.ResetStateAction
import app.ui2.runComposable

// resultKind 0 draws the "TODOS" filter item; the other kinds are search field
// decoration boxes that show a placeholder while the query is empty.
class SearchFieldContent(
    private val queryState: MutableState<String?>,
    private val resultKind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (resultKind) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // The group is skipped only when the masked flags equal 0x10 and the composer is
                // skipping; any other combination composes the button again.
                if (changed and 0x51 != 0x10 || !composer.skipping) {
                    composer.runComposable {
                        // The button shows as selected exactly when queryState holds null; its
                        // click handler is a ResetStateAction over the same state with kind 1.
                        LigaFilterButton(
                            label = "TODOS",
                            imageUrl = null,
                            isSelected = queryState.value == null,
                            onClick = ResetStateAction(queryState, 1),
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // When the low flag bits under 0xE are all zero, the caller said nothing about p1,
                // so changedInstance supplies 4 if p1 changed or 2 if it did not. For example,
                // flags 0 with an unchanged p1 become 2.
                val firstComposable = if (changed and 0xE == 0) {
                    changed or if (composer.changedInstance(p1)) 4 else 2
                } else {
                    changed
                }
                // Skipping needs the masked value to be exactly 0x12; in the example above, 2 and
                // 0x5B gives 2, so the body composes.
                if (firstComposable and 0x5B != 0x12 || !composer.skipping) {
                    // startReplaceGroup and endReplaceGroup must stay paired, so the placeholder
                    // Text appears or disappears as a single group.
                    composer.startReplaceGroup(2112864873)
                    // The !! throws when the query is null; an empty string shows the placeholder
                    // and any text hides it.
                    if (queryState.value!!.length == 0) composer.runComposable {
                        Text(
                            text = "Buscar...",
                            color = HomeScreenMobileKt.SecondaryTextColor,
                            fontSize = 15.sp,
                        )
                    }
                    composer.endReplaceGroup()
                    // The text field itself is drawn after the placeholder
                    composer.runComposable(p1 as @Composable () -> Unit)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                val firstComposable = if (changed and 0xE == 0) {
                    changed or if (composer.changedInstance(p1)) 4 else 2
                } else {
                    changed
                }
                if (firstComposable and 0x5B != 0x12 || !composer.skipping) {
                    // This follows the same flow as kind 1, with its own group key and the
                    // placeholder colour from TvHomeRows.
                    composer.startReplaceGroup(-989781713)
                    if (queryState.value!!.length == 0) composer.runComposable {
                        Text(
                            text = "Buscar...",
                            color = TvHomeRows.contentColor,
                            fontSize = 15.sp,
                        )
                    }
                    composer.endReplaceGroup()
                    composer.runComposable(p1 as @Composable () -> Unit)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                val firstComposable = if (changed and 0xE == 0) {
                    changed or if (composer.changedInstance(p1)) 4 else 2
                } else {
                    changed
                }
                if (firstComposable and 0x5B != 0x12 || !composer.skipping) {
                    // Kinds 3 and 4 put the placeholder and p1 in one top-start Box, so the field
                    // is drawn over the placeholder from the same origin.
                    composer.runComposable { Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart,
                        propagateMinConstraints = false,
                    ) {
                        composer.startReplaceGroup(2069069783)
                        if (queryState.value!!.length == 0) {
                            Text(
                                text = "Buscar canal...",
                                color = VivoScreenKt.colorBackground,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                        composer.endReplaceGroup()
                        (p1 as @Composable () -> Unit)()
                    } }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any resultKind outside 0 to 3 lands here; it matches kind 3 except for its group
                // key, muted colour and labelMedium style.
                val composer = p2 as Composer
                val changed = p3 as Int
                val firstComposable = if (changed and 0xE == 0) {
                    changed or if (composer.changedInstance(p1)) 4 else 2
                } else {
                    changed
                }
                if (firstComposable and 0x5B != 0x12 || !composer.skipping) {
                    composer.runComposable { Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart,
                        propagateMinConstraints = false,
                    ) {
                        composer.startReplaceGroup(-1472292683)
                        if (queryState.value!!.length == 0) {
                            Text(
                                text = "Buscar canal...",
                                color = VivoScreenTvKt.colorTextMuted,
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                        composer.endReplaceGroup()
                        (p1 as @Composable () -> Unit)()
                    } }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
