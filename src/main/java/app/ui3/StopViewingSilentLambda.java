/*
 * Builds the stop-viewing request from the captured user, session, stream, seconds and position
 * values, picks the playback id at send time, and runs stopViewing(...).execute() on the current
 * thread, so the call blocks until it ends.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.StopViewingRequest;

/**
 * Sends the same request as StopViewingRequestLambda, but discards the Response. It always returns
 * Unit.INSTANCE.
 */
public final class StopViewingSilentLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String token;
   public final String userId;
   public final String sessionId;
   /**
    * The state is read inside invokeSuspend, so a value written after the lambda was created is
    * still picked up.
    */
   public final MutableState playbackIdState;
   /**
    * Used only when playbackIdState holds null; any non-null value in the state takes priority.
    */
   public final String fallbackId;
   public final Integer streamId;
   public final Integer seconds;
   public final Integer position;

   public StopViewingSilentLambda(String token, String userId, String sessionId, MutableState playbackIdState, String fallbackId, Integer streamId, Integer seconds, Integer position, Continuation completion) {
      super(2, completion);
      this.token = token;
      this.userId = userId;
      this.sessionId = sessionId;
      this.playbackIdState = playbackIdState;
      this.fallbackId = fallbackId;
      this.streamId = streamId;
      this.seconds = seconds;
      this.position = position;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation) new StopViewingSilentLambda(this.token, this.userId, this.sessionId, this.playbackIdState, this.fallbackId, this.streamId, this.seconds, this.position, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StopViewingSilentLambda)(Continuation)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure result passed into the resumption is rethrown here, outside the try, so it is
      // not silenced like request errors are.
      ResultKt.throwOnFailure(result);

      try {
         String playbackId;
         // Example: a state of null with fallbackId "f1" sends "f1", and a state of "p9" sends
         // "p9". Because only Exception is caught, an Error thrown by the call still escapes.
         ApiClient.INSTANCE.getService().stopViewing(this.token, new StopViewingRequest(this.userId, this.sessionId, (playbackId = (String)this.playbackIdState.getValue()) == null ? this.fallbackId : playbackId, this.streamId, this.seconds, this.position)).execute();
      } catch (Exception e) {
         // Failures are ignored on purpose.
      }

      return Unit.INSTANCE;
   }
}
