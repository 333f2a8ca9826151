/*
 * Packs several Compose callbacks and lazy-list item bodies into one four-argument lambda, with
 * kind choosing the branch. Kind 0 is a plain callback that receives id, title, detail and tmdbId
 * and forwards them to target after updating state. Every other kind is an item body: p1 is the
 * item index and p2 the Composer, target is the list being shown, and state holds the current
 * selection or a callback. Each item branch finds selection by comparing state with the item, so a
 * state change redraws the matching item. target and state must have the types the chosen branch
 * casts them to, or invoke throws ClassCastException.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui3.ActionHandler
import app.ui3.CatalogEntry
import app.ui3.ComposeLambdasPrimary
import app.ui3.ContinueWatchingCard
import app.ui3.LigaFilterButton
import app.ui3.LigaSelectAction
import app.ui3.SeasonLabelContent
import app.ui3.StateSetter
import app.ui3.VodGridCard
import app.ui3.WatchStateAction
import app.ui3.avatarResId
import app.ui3.smallFilterChip
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.DeportesLigaDto
import com.zalnovia.data.WatchStateDto
import com.zalnovia.xtream.XtreamSeason
import kotlin.jvm.internal.Lambda

/** Shared four-argument lambda; [kind] selects which list item or callback it stands for. */
@Suppress("UNCHECKED_CAST")
class ListContentLambda(
    val kind: Int,
    val target: Any,
    val state: Any
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * p0 to p3 arrive untyped, so each branch casts them itself; invoke returns Unit for every
     * kind.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val id = (p0 as Number).toInt()
                val title = p1 as String
                val detail = p2 as String?
                val tmdbId = (p3 as Number).toLong()
                // For kind 0, target must be a function that takes (Int, String, String?, Long).
                val targetSection = target as (Int, String, String?, Long) -> Unit
                val stateRef = state as MutableState<CatalogEntry>
                // The entry is set to DEPORTES before the callback runs, so anything the callback
                // reads from this state already sees DEPORTES.
                stateRef.value = CatalogEntry.DEPORTES
                targetSection.invoke(id, title, detail, tmdbId)
            }

            1 -> {
                // The index may arrive as any Number and is converted with toInt; an index past
                // the end of target throws IndexOutOfBoundsException.
                val index = (p1 as Number).toInt()
                (p2 as Composer).runComposable {
                    val row = (target as List<DeportesLigaDto>)[index]
                    val liga = row.liga
                    val ligaUrl = row.ligaUrl
                    val selectedLiga = state as MutableState<String?>
                    // Uses plain equality, so a null selection matches only a row whose liga is
                    // also null.
                    val selected = selectedLiga.value == row.liga
                    val action = LigaSelectAction(row, selectedLiga, 0)
                    LigaFilterButton(liga, ligaUrl, selected, action)
                }
            }

            2 -> {
                val index = (p1 as Number).toInt()
                (p2 as Composer).runComposable {
                    val genre = (target as ArrayList<String>)[index]
                    val selectedGenre = state as MutableState<String?>
                    val selected = selectedGenre.value == genre
                    // Keyed on genre, so the same setter is reused while this slot keeps its genre
                    // and is rebuilt when the genre changes.
                    val action = remember(genre) { StateSetter(genre, selectedGenre, 1) }
                    smallFilterChip(genre, selected, action)
                }
            }

            3 -> {
                val index = (p1 as Number).toInt()
                (p2 as Composer).runComposable {
                    val item = (target as List<WatchStateDto>)[index]
                    val onSelect = state as (WatchStateDto) -> Unit
                    // Keyed on both the callback and the item, so replacing either one rebuilds
                    // the action.
                    val action = remember(onSelect, item) { WatchStateAction(onSelect, item, 0) }
                    ContinueWatchingCard(item, action)
                }
            }

            4 -> {
                val index = (p1 as Number).toInt()
                (p2 as Composer).runComposable {
                    val row = (target as List<CatalogItem>)[index]
                    // Kinds 4 and 5 differ only in the first ActionHandler argument, 1 here and 2
                    // in kind 5.
                    val action = ActionHandler(1, row, state as CatalogNavigator)
                    VodGridCard(row, onClick = action)
                }
            }

            5 -> {
                val index = (p1 as Number).toInt()
                (p2 as Composer).runComposable {
                    val row = (target as List<CatalogItem>)[index]
                    val action = ActionHandler(2, row, state as CatalogNavigator)
                    VodGridCard(row, onClick = action)
                }
            }

            6 -> {
                val index = (p1 as Number).toInt()
                (p2 as Composer).runComposable {
                    val name = (target as List<String>)[index]
                    val selectedName = state as MutableState<String?>
                    val selected = name == selectedName.value
                    // A selected avatar is 90.dp across and any other avatar is 75.dp, so the
                    // selected one stands out in the row.
                    val circleSize = (if (selected) 90 else 75).dp
                    val base = Modifier.size(circleSize).clip(CircleShape)
                    // Selected avatars get a white ring inside their circle
                    val ring = if (selected) {
                        // The border is drawn before padding, so the 4.dp padding keeps the image
                        // inside the 4.dp ring. In a 90.dp circle, the image fills 90 − 2×4 =
                        // 82.dp.
                        Modifier.border(4.dp, Color.White, CircleShape).padding(4.dp)
                    } else Modifier
                    // The second clip applies after the padding, so the image area stays round
                    // inside the ring.
                    val mod = base.then(ring).clip(CircleShape)
                    val action = remember(name) { StateSetter(name, selectedName, 6) }
                    Box(modifier = mod.clickable(onClick = action), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(avatarResId(name)),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize().clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        // Only the selected avatar gets the small corner badge at its bottom end.
                        if (selected) {
                            Surface(
                                modifier = Modifier.size(24.dp).align(Alignment.BottomEnd),
                                shape = CircleShape,
                                color = Color(0xFFE50914),
                                content = ComposeLambdasPrimary.selectedBadge
                            )
                        }
                    }
                }
            }

            else -> {
                val index = (p1 as Number).toInt()
                (p2 as Composer).runComposable {
                    val season = (target as List<XtreamSeason>)[index]
                    val seasonState = state as MutableIntState
                    // A season counts as selected when the shared int state equals its
                    // seasonNumber. Only one season is highlighted unless two seasons share a
                    // number.
                    val selected = seasonState.intValue == season.seasonNumber
                    val modifier = Modifier.padding(vertical = 4.dp)
                    // Keyed on season, so the click handler is rebuilt only when the season at
                    // this index changes.
                    val action = remember(season) { ActionHandler(7, season, seasonState) }
                    val modifier2 = modifier.clickable(onClick = action)
                    // Selection changes only the card's container color: primaryContainer when
                    // selected, surfaceVariant otherwise.
                    val container = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
                    Card(
                        modifier = modifier2,
                        colors = CardDefaults.cardColors(containerColor = container),
                        content = { SeasonLabelContent(season) }
                    )
                }
            }
        }
        return Unit
    }
}
