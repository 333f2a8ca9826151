/*
 * Stores all ten arguments of HomeScreenMobile. When invoked as a composable, it passes them
 * through unchanged in the same order.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.VodSelectHandler

class ContentLambda(val modifier: Modifier, val items: Int, val state: Boolean, val content:
    VodSelectHandler,
    val checked: VodSelectHandler, val enabled: Boolean, val onAction: () -> Unit,
    val itemContent: (Any?, Any?, Any?, Any?) -> Unit, val theme:
    ScreenTheme,
    val shape: (Any?) -> Unit) {
  @Composable
  operator fun invoke() {
      // The call is positional, so the field order must stay aligned with HomeScreenMobile's
      // parameters.
      HomeScreenMobile(this@ContentLambda.modifier,this@ContentLambda.items,this@ContentLambda.state,
          this@ContentLambda.content,this@ContentLambda.checked,this@ContentLambda.enabled,
          this@ContentLambda.onAction,this@ContentLambda.itemContent, this@ContentLambda.theme,
          this@ContentLambda.shape)
  }
}
