package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.ItemList

/**
 * Passes its arguments unchanged to TeamInfo.
 */
@Composable
private fun TeamInfoContent(
    team: EspnTeam,
    teamIds: Int,
    modifier: Modifier
) = TeamInfo(team, teamIds, modifier)

/**
 * Passes its arguments to ItemList in the same order.
 */
@Composable
private fun ListContent(
    indexAndModifier: Int,
    category: List<Any?>,
    itemContent: () -> Unit
) = ItemList(indexAndModifier, category, itemContent)
