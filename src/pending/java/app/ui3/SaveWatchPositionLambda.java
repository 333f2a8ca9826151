package app.ui3;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.catalog.CatalogItem;

/**
 * Coroutine body that starts playback of catalogItem for sessionId from positionMs, through
 * VodDetailScreenKt.playStreamUrl. It never suspends, so it finishes in one step.
 */
public final class SaveWatchPositionLambda extends c2.i_2 implements k2.e_2 {
   public final String sessionId;
   public final long positionMs;
   public final u2.y_2 scope;
   public final CatalogItem catalogItem;
   public final ExoPlayer player;
   public final MutableState playingState;
   public final Context context;
   public final MutableState savedState;
   public final MutableState loadingState;

   public SaveWatchPositionLambda(String sessionId, long positionMs, u2.y_2 scope, CatalogItem catalogItem, ExoPlayer player, MutableState playingState, Context context, MutableState savedState, MutableState loadingState, a2.e_2 completion) {
      super(2, completion);
      this.sessionId = sessionId;
      this.positionMs = positionMs;
      this.scope = scope;
      this.catalogItem = catalogItem;
      this.player = player;
      this.playingState = playingState;
      this.context = context;
      this.savedState = savedState;
      this.loadingState = loadingState;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      // Each run gets a fresh copy with the same captured values. The incoming value is not used.
      return new SaveWatchPositionLambda(this.sessionId, this.positionMs, this.scope, this.catalogItem, this.player, this.playingState, this.context, this.savedState, this.loadingState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SaveWatchPositionLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);
      // The argument order differs from the constructor: sessionId and positionMs go last.
      VodDetailScreenKt.playStreamUrl(this.scope, this.catalogItem, this.player, this.playingState, this.context, this.savedState, this.loadingState, this.sessionId, this.positionMs);
      return W1.r_2.a;
   }
}
