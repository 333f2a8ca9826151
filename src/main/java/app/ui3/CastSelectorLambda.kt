/*
 * Packs many small single-argument functions into one class: each companion instance carries a
 * fixed index n, and invoke switches on that index to pick its behaviour. The cases fall into
 * groups: building a Cast route button from a Context, returning grid item spans for a
 * LazyGridItemSpanScope, computing sort keys for match and event objects, appending a minute mark
 * to a String, and passing through, negating or discarding numeric, Boolean and Offset values.
 * Every case first casts p1 to the type it expects, so a value of another type throws.
 */
package app.ui3

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.geometry.Offset
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.zalnovia.data.DeportesPartidoDto

/**
 * Because n is a public constructor parameter, any index can be built, and values outside 0 to 26
 * fall to the final Offset branch of invoke.
 */
class CastSelectorLambda(val n: Int) : (Any?) -> Any?{
    companion object {

        // Crea el MediaRouteButton de Cast
        val castDialogFactory = CastSelectorLambda(0)

        // Items que ocupan toda la fila (maxLineSpan)
        val fullSpanItem = CastSelectorLambda(1)
        /**
         * Index 2 returns a span of maxLineSpan, the same as fullSpanItem.
         */
        val halfSpanItem = CastSelectorLambda(2)

        // compareBy { it.timestampUnix.takeIf { t -> t > 0 } ?: Long.MAX_VALUE }
        // Los partidos sin timestamp aparecen al final
        val timestampOrderSelector = CastSelectorLambda(3)

        /**
         * Indices 4 and 5 also return a full-row span of maxLineSpan.
         */
        val unusedSpanItem = CastSelectorLambda(4)
        val compositionLocalContext = CastSelectorLambda(5)

        /**
         * This gives the same key as timestampOrderSelector: a timestamp of 0 or below becomes
         * Long.MAX_VALUE.
         */
        val timestampOrderSelectorAlt = CastSelectorLambda(6)
        // Int → Int sin cambios
        val composeActionDefault = CastSelectorLambda(7)
        /**
         * Index 8 returns the number converted to Int, the same as composeActionDefault.
         */
        val minusIntFunction = CastSelectorLambda(8)
        // Añade el apóstrofo del minuto
        val stringSuffixFunction = CastSelectorLambda(9)
        /**
         * Index 10 appends an apostrophe to its String, the same as stringSuffixFunction.
         */
        val partSortKey = CastSelectorLambda(10)
        // Clave de orden por minuto ("45+2" → 47); vacío o no numérico → al final
        val eventEmojiKey = CastSelectorLambda(11)
        // Clave de orden por emoji: gol, cambio, amarilla, roja, resto
        val spanSixteenItem = CastSelectorLambda(12)

        // Items que ocupan 3 columnas
        val spanThreeItem = CastSelectorLambda(13)
        /**
         * Indices 14 to 16 return the same fixed 3-column span as spanThreeItem.
         */
        val spanThreeItemB = CastSelectorLambda(14)
        val spanThreeItemC = CastSelectorLambda(15)
        val spanThreeItemD = CastSelectorLambda(16)
        // Ignoran el valor y devuelven Unit
        val booleanUnitLambda = CastSelectorLambda(17)
        val floatUnitLambda = CastSelectorLambda(18)
        val floatUnitLambdaB = CastSelectorLambda(19)
        val floatUnitLambdaC = CastSelectorLambda(20)
        val offsetUnitLambda = CastSelectorLambda(21)
        // Ignora el valor y devuelve null
        val nullIntLambda = CastSelectorLambda(22)
        /**
         * Indices 23 and 24 return the number converted to Int.
         */
        val intIdentityLambda = CastSelectorLambda(23)
        val intIdentityLambdaB = CastSelectorLambda(24)
        // Invierte el signo
        val negIntLambda = CastSelectorLambda(25)
        val negIntLambdaB = CastSelectorLambda(26)
        /**
         * Index 27 is served by the else branch of invoke, which checks for an Offset and returns
         * Unit.
         */
        val offsetUnitLambdaB = CastSelectorLambda(27)
    }

    /**
     * The result is boxed as Any?, so callers cast it back to the type their case yields: a View,
     * GridItemSpan, Long, Int, String, Unit or null.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (n) {
            0 -> {
                val c = p1 as Context
                // The button is built on a themed wrapper of the Context, while CastButtonFactory
                // is given the unwrapped Context.
                val context = ContextThemeWrapper(c, 2131820852)

                MediaRouteButton(context).apply {
                    CastButtonFactory.setUpMediaRouteButton(c, this)
                }
            }
            // maxLineSpan is the column count of the current line, so the item fills the whole
            // row.
            1 -> (p1 as LazyGridItemSpanScope).run { GridItemSpan(maxLineSpan) }
            2 -> (p1 as LazyGridItemSpanScope).run { GridItemSpan(maxLineSpan) }
            // Timestamps of 0 or below map to Long.MAX_VALUE, so in an ascending sort those
            // matches come after every dated one; for example 1000 stays 1000 and 0 becomes
            // Long.MAX_VALUE.
            3 -> (p1 as DeportesPartidoDto).timestampUnix.takeIf { t -> t > 0 } ?: Long.MAX_VALUE
            4 -> (p1 as LazyGridItemSpanScope).run { GridItemSpan(maxLineSpan) }
            5 -> (p1 as LazyGridItemSpanScope).run { GridItemSpan(maxLineSpan) }
            6 -> (p1 as DeportesPartidoDto).timestampUnix.takeIf { t -> t > 0 } ?: Long.MAX_VALUE
            // The input is narrowed with toInt, so a Double such as 2.7 yields 2.
            7 -> (p1 as Number).toInt()
            8 -> (p1 as Number).toInt()
            // Appends one apostrophe, so 45 becomes 45'.
            9 -> (p1 as String) + "'"
            10 -> (p1 as String) + "'"
            11 -> (p1 as EspnEvent).run {
                // An empty minute sorts last through Int.MAX_VALUE.
                if (minute.isEmpty()) {
                    Int.MAX_VALUE
                } else if (minute.contains('+')) {
                    // Added-time minutes are summed: 45+2 splits into 45 and 2 and gives 47.
                    val parts = minute.split('+')
                    // A missing or non-numeric base defaults to 90, so +3 gives 93; a missing
                    // extra counts as 0, so 90+ gives 90.
                    val base = parts[0].toIntOrNull() ?: 90
                    val extra = parts.getOrNull(1)?.toIntOrNull() ?: 0
                    base + extra
                } else {
                    // Plain minutes parse directly, and text that is not a number, such as HT,
                    // sorts last.
                    minute.toIntOrNull() ?: Int.MAX_VALUE
                }
            }
            12 -> (p1 as EspnEvent).run {
                // Four specific emoji map to 0 to 3 in the order listed; any other value,
                // including an empty one, gets 4 so it sorts after them.
                when (emoji) {
                    "\u26BD"         -> 0
                    "\uD83E\uDEC2"   -> 1
                    "\uD83D\uDFE8"   -> 2
                    "\uD83D\uDFE5"   -> 3
                    else             -> 4
                }
            }
            13 -> {
                // The cast only checks the receiver type; the span is a fixed 3 columns whatever
                // maxLineSpan is.
                p1 as LazyGridItemSpanScope
                GridItemSpan(3)
            }
            14 -> {
                p1 as LazyGridItemSpanScope
                GridItemSpan(3)
            }
            15 -> {
                p1 as LazyGridItemSpanScope
                GridItemSpan(3)
            }
            16 -> {
                p1 as LazyGridItemSpanScope
                GridItemSpan(3)
            }
            17 -> {
                // Cases 17 to 21 evaluate the cast or conversion for its type check and return
                // Unit, so the value itself is dropped.
                p1 as Boolean
                Unit
            }
            18 -> {
                (p1 as Number).toFloat()
                Unit
            }
            19 -> {
                (p1 as Number).toFloat()
                Unit
            }
            20 -> {
                (p1 as Number).toFloat()
                Unit
            }
            21 -> {
                p1 as Offset
                Unit
            }
            22 -> {
                (p1 as Number).toInt()
                null
            }
            23 -> (p1 as Number).toInt()
            24 -> (p1 as Number).toInt()
            // Negates after truncating to Int, so 3.9 gives -3; Int.MIN_VALUE stays Int.MIN_VALUE
            // because its negation overflows.
            25 -> -(p1 as Number).toInt()
            26 -> -(p1 as Number).toInt()
            else -> {
                // Reached by index 27 and by any index outside 0 to 26.
                p1 as Offset
                Unit
            }
        }
    }
}
