/*
 * Draws a screen's top area as a Compose lambda that takes a Composer and change flags. One branch
 * draws only a back button. The other draws a TopAppBar with a shared title, the same back button
 * as its navigation icon, and a dark container color. Both branches leave out the button when
 * hideBackButton is true, and the changed argument is not used.
 */
package app.ui3

/** Barra superior de UserActivityScreen; con [switchIndex] 0 dibuja solo el botón de volver. */
internal class UserActivityBarLambda(
    private val hideBackButton: Boolean,
    private val onBackClick: ComposeAction,
    private val switchIndex: Int,
) : kotlin.jvm.internal.Lambda<Unit>(2), kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @androidx.compose.runtime.Composable
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Index 0 picks the lone button; any other value, negatives included, picks the full bar.
        when (switchIndex) {
            0 -> if (!hideBackButton) {
                androidx.compose.material3.IconButton(
                    onClick = onBackClick,
                    content = app.ui3.ComposableLambdaRegistry.backButtonIcon,
                )
            }
            else -> androidx.compose.material3.TopAppBar(
                title = app.ui3.ComposableLambdaRegistry.topBarTitle,
                navigationIcon = {
                    if (!hideBackButton) {
                        // Both branches use the same registry icon and onBackClick, so changing
                        // the back behavior affects both.
                        androidx.compose.material3.IconButton(
                            onClick = onBackClick,
                            content = app.ui3.ComposableLambdaRegistry.backButtonIcon,
                        )
                    }
                },
                colors = androidx.compose.material3.TopAppBarDefaults.topAppBarColors(
                    containerColor = androidx.compose.ui.graphics.Color(0xFF141414),
                ),
            )
        }
    }
}
