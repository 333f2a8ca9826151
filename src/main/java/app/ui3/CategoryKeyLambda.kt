package app.ui3

import com.zalnovia.data.CategoryDto
import java.util.ArrayList

/**
 * Function1<Int, Any?> sobre los elementos de una lista: el modo 4 devuelve la
 * clave "cat_<id>" de la categoría; los demás modos devuelven null.
 */
class CategoryKeyLambda(
    private val mode: Int,
    private val items: ArrayList<Any?>
) : Function1<Int, Any?> {
    /**
     * Every mode reads items[index], so a bad index throws even where null is returned.
     */
    override fun invoke(index: Int): Any? {
        return when (mode) {
            0 -> {
                items[index]
                null
            }
            1 -> {
                items[index]
                null
            }
            2 -> {
                items[index]
                null
            }
            3 -> {
                items[index]
                null
            }
            // For id 12 this returns "cat_12". An element that is not a CategoryDto throws
            // ClassCastException.
            4 -> ("cat_${(items[index] as CategoryDto).id}")
            else -> {
                items[index]
                null
            }
        }
    }
}
