package app.ui3

import com.zalnovia.data.ProfileDto

/** Lambda de recomposición que vuelve a dibujar la pantalla de perfil elegida por [switchIndex]. */
internal class ProfileContentLambda(
    private val profileId: String,
    private val profile: ProfileDto?,
    private val title: String,
    private val isFavorite: Boolean,
    private val onAction: ComposeAction,
    private val playerState: ProfileSaveCallback,
    private val contentLambda: DeleteCallback,
    // Banderas de cambio capturadas al crear la lambda.
    private val changedFlags: Int,
    private val switchIndex: Int,
) : kotlin.jvm.internal.Lambda<Unit>(2), kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * The changed argument is not passed on; each redraw uses only the captured values and flags.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // switchIndex 0 draws ManageProfile. Any other value, negative ones included, draws
        // ManageProfile with the same seven captured arguments.
        (@androidx.compose.runtime.Composable {
        when (switchIndex) {
            0 -> ManageProfile(profileId, profile, title, isFavorite, onAction, playerState, contentLambda)
            else -> ManageProfile(profileId, profile, title, isFavorite, onAction, playerState, contentLambda)
        } } as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changedFlags or 1)
    }
}
