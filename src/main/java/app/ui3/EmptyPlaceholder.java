/*
 * A MediaRouter.Callback that overrides nothing, so every callback keeps its base behavior.
 */
package app.ui3;

import androidx.mediarouter.media.MediaRouter;

public final class EmptyPlaceholder extends MediaRouter.Callback {
}
