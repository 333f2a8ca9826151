/*
 * Starts channel playback for a requested stream id once the catalog is ready. It acts only when
 * streamId is set, the loading flag is false and the catalog list is not empty, and it stops if an
 * item is already selected. Otherwise it finds the first catalog item with that stream id and
 * loads credentials through XtreamRepository. It then hands the item, server info, credential
 * strings and all captured player and UI states to VivoScreenTvKt.startChannelPlayback. Every path
 * returns the same unit value without suspending.
 */
package app.ui3;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.xtream.XtreamRepository;
import com.zalnovia.xtream.XtreamServerInfo;

import java.util.Iterator;
import java.util.List;

public final class PlayCatalogItemLambda extends c2.i_2 implements k2.e_2 {
   public final u2.y_2 scope;
   public final Context appContext;
   public final MutableState catalogState;
   public final DefaultHttpDataSource.Factory dataSourceFactory;
   public final MutableState playerState;
   public final MutableState positionState;
   public final MutableState selectedItemState;
   public final ExoPlayer exoPlayer;
   public final MutableState durationState;
   public final MutableState sessionState;
   public final MutableState selectedState;
   public final MutableState bufferState;
   public final Integer streamId;
   public final MutableState isPlayingState;
   public final MutableState progressState;
   public final MutableState loadingState;
   public final MutableState serverInfoState;

   /**
    * The parameter order differs from the field order, and create relies on it, so a new argument
    * has to go in the same position in both.
    */
   public PlayCatalogItemLambda(Integer streamId, MutableState loadingState, MutableState catalogState, MutableState selectedItemState, MutableState playerState, MutableState serverInfoState, Context appContext, u2.y_2 scope, DefaultHttpDataSource.Factory dataSourceFactory, ExoPlayer exoPlayer, MutableState positionState, MutableState durationState, MutableState bufferState, MutableState isPlayingState, MutableState progressState, MutableState selectedState, MutableState sessionState, a2.e_2 completion) {
      super(2, completion);
      this.streamId = streamId;
      this.loadingState = loadingState;
      this.catalogState = catalogState;
      this.selectedItemState = selectedItemState;
      this.playerState = playerState;
      this.serverInfoState = serverInfoState;
      this.appContext = appContext;
      this.scope = scope;
      this.dataSourceFactory = dataSourceFactory;
      this.exoPlayer = exoPlayer;
      this.positionState = positionState;
      this.durationState = durationState;
      this.bufferState = bufferState;
      this.isPlayingState = isPlayingState;
      this.progressState = progressState;
      this.selectedState = selectedState;
      this.sessionState = sessionState;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new PlayCatalogItemLambda(this.streamId, this.loadingState, this.catalogState, this.selectedItemState, this.playerState, this.serverInfoState, this.appContext, this.scope, this.dataSourceFactory, this.exoPlayer, this.positionState, this.durationState, this.bufferState, this.isPlayingState, this.progressState, this.selectedState, this.sessionState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PlayCatalogItemLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);
      W1.r_2 unit = W1.r_2.a;
      // A null streamId, a true loading flag or an empty catalog skips to the end and returns
      // without starting anything. The catalog value must be a List, or this cast fails.
      if (this.streamId != null && !VivoScreenTvKt.getBooleanState(this.loadingState) && !((List)this.catalogState.getValue()).isEmpty()) {
         // An existing selection wins: nothing here replaces an item that is already in
         // selectedItemState.
         if ((CatalogItem)this.selectedItemState.getValue() != null) {
            return unit;
         }

         // Look up the catalog entry whose stream id matches the requested one.
         Iterator iterator = ((List)this.catalogState.getValue()).iterator();
         Object candidate;
         int candidateStreamId;
         // Example: with catalog stream ids 7, 12 and 12 and a streamId of 12, the loop stops at
         // the first 12. A streamId of 99 runs off the end and leaves candidate null.
         do {
            if (!iterator.hasNext()) {
               candidate = null;
               break;
            }
            candidate = iterator.next();
            candidateStreamId = ((CatalogItem)candidate).getStreamId();
         } while (this.streamId == null || candidateStreamId != this.streamId.intValue());

         CatalogItem item = (CatalogItem)candidate;
         // With no matching item, no state is changed and nothing is started.
         if (item == null) {
            ((List)this.catalogState.getValue()).size();
            return unit;
         }

         W1.p_2 credentials = XtreamRepository.INSTANCE.loadIptvCredentials();
         // Without credentials the playback call is not made, and every state stays as it was.
         if (credentials == null) {
            return unit;
         }

         item.getName();
         // playerState is set to false before startChannelPlayback runs, so that call sees it
         // cleared.
         VivoScreenTvKt.setBooleanSetting(this.playerState, false);
         // The server info is taken from the state as is, so a null value is passed on to
         // startChannelPlayback.
         XtreamServerInfo serverInfo = (XtreamServerInfo)this.serverInfoState.getValue();
         // startChannelPlayback receives credentials.d, credentials.e and credentials.c as its
         // last three arguments, in that order. Each must hold a String, or the cast throws
         // ClassCastException.
         String second = (String)credentials.d;
         String third = (String)credentials.e;
         String first = (String)credentials.c;
         VivoScreenTvKt.startChannelPlayback(this.appContext, this.scope, this.dataSourceFactory, this.exoPlayer, this.selectedItemState, this.playerState, this.positionState, this.durationState, this.bufferState, this.isPlayingState, this.progressState, this.selectedState, this.sessionState, item, serverInfo, second, third, first);
         return unit;
      }

      VivoScreenTvKt.getBooleanState(this.loadingState);
      ((List)this.catalogState.getValue()).size();
      return unit;
   }
}
