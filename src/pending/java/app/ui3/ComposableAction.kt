/*
 * A Compose restart callback that calls one of six composables again with three stored arguments.
 * Each secondary constructor packs its arguments into first, second and third in its own order and
 * fixes the type, and invoke unpacks them by casting in the order that type expects. Types 0 and 4
 * are reached only through the primary constructor.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.zalnovia.catalog.CatalogItem

/**
 * Restart callback that re-invokes one of several composables with the captured arguments,
 * selected by [type].
 */
@Suppress("UNCHECKED_CAST")
class ComposableAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changed: Int,
    private val type: Int
) : (Composer, Int) -> Unit {

    constructor(item: CatalogItem, onClick: () -> Unit, modifier: Modifier, changed: Int) :
        this(item, onClick, modifier, changed, 2)

    /**
     * Type 5 stores onConfirm first and message second, and falls to the else branch, which passes
     * them to ActionPrompt as message, onConfirm, onDismiss.
     */
    constructor(message: String, onConfirm: () -> Unit, onDismiss: () -> Unit, changed: Int) :
        this(onConfirm, message, onDismiss, changed, 5)

    constructor(title: String, onBack: () -> Unit, content: Function3<Any?, Composer, Int, Unit>, changed: Int) :
        this(onBack, title, content, changed, 1)

    /**
     * Type 3 stores onDismiss first, and invoke passes it last to SelectionList.
     */
    constructor(items: List<Any?>, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, changed: Int) :
        this(onDismiss, items, onSelect, changed, 3)

    override fun invoke(composer: Composer, recomposeFlags: Int) {
        // Sets the lowest bit of the captured changed flags before updateChangedFlags converts
        // them for this call.
        val flags = updateChangedFlags(changed or 1)
        when (type) {
            0 -> ActionPanel(
                first as () -> Unit,
                second as Function4<Any?, Any?, Composer, Int, Unit>,
                third as Int?,
                composer,
                flags
            )
            1 -> TitledSection(
                second as String,
                first as () -> Unit,
                third as Function3<Any?, Composer, Int, Unit>,
                composer,
                flags
            )
            2 -> CatalogItemCard(first as CatalogItem, second as () -> Unit, third as Modifier, composer, flags)
            3 -> SelectionList(second as List<Any?>, third as (Any?) -> Unit, first as () -> Unit, composer, flags)
            4 -> SelectionSection(
                first as String,
                second as List<Any?>,
                third as Function2<Composer, Int, Unit>,
                composer,
                flags
            )
            else -> ActionPrompt(second as String, first as () -> Unit, third as () -> Unit, composer, flags)
        }
    }
}
