package app.ui3

/** Lambda de recomposición que vuelve a dibujar [showRokuCastDialog]. */
internal class ProfileDetailsLambda(
    private val name: String,
    private val imageUrl: String,
    private val description: String,
    private val genre: String,
    private val year: String,
    private val rating: String,
    private val duration: String,
    private val parentId: String,
    private val contentLambda: ComposeAction,
    private val onClick: ComposeAction,
    // Banderas de cambio y de parámetros por defecto capturadas al crear la lambda.
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : kotlin.jvm.internal.Lambda<Unit>(0), @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        // Every redraw passes the ten values captured at creation. The fields are read-only, so
        // showing different data needs a new lambda instance.
        showRokuCastDialog(name, imageUrl, description, genre, year, rating, duration, parentId, contentLambda, onClick)
    }
}
