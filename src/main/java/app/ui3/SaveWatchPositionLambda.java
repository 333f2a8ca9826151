/*
 * Hands the captured scope, catalog item, player, context, three Compose states, session id and
 * position to VodDetailScreenKt.playVodUrl, then completes with Unit. The fields are fixed at
 * construction and create copies them all, so a re-created coroutine repeats the same call.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.catalog.CatalogItem;

/**
 * Coroutine body that starts playback of catalogItem for sessionId from positionMs, through
 * VodDetailScreenKt.playVodUrl. It never suspends, so it finishes in one step.
 */
public final class SaveWatchPositionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String sessionId;
   public final long positionMs;
   /**
    * Captured separately from the scope that invoke receives; this captured scope is the one
    * playVodUrl gets.
    */
   public final CoroutineScope scope;
   public final CatalogItem catalogItem;
   public final ExoPlayer player;
   public final MutableState playingState;
   public final Context context;
   public final MutableState savedState;
   public final MutableState loadingState;

   public SaveWatchPositionLambda(String sessionId, long positionMs, CoroutineScope scope, CatalogItem catalogItem, ExoPlayer player, MutableState playingState, Context context, MutableState savedState, MutableState loadingState, Continuation completion) {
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
   public final Continuation create(Object value, Continuation completion) {
      // Only the completion differs in the copy; the value parameter plays no part.
      return new SaveWatchPositionLambda(this.sessionId, this.positionMs, this.scope, this.catalogItem, this.player, this.playingState, this.context, this.savedState, this.loadingState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The scope cast throws ClassCastException if the caller passes something that is not a
      // CoroutineScope, even though create then ignores it.
      return ((SaveWatchPositionLambda)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The argument order differs from the constructor, with sessionId and positionMs moved to
      // the end. Any exception from playVodUrl propagates uncaught.
      VodDetailScreenKt.playVodUrl(this.scope, this.catalogItem, this.player, this.playingState, this.context, this.savedState, this.loadingState, this.sessionId, this.positionMs);
      return Unit.INSTANCE;
   }
}
