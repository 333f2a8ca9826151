/*
 * Builds a StopViewingRequest from the captured user, session, stream, seconds and position values
 * plus a playback id, and sends it with the token through a blocking stopViewing call. The
 * playback id comes from playbackIdState when it is set, and from fallbackId otherwise.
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
 * Reports the end of a viewing session and returns the raw Response. Any Exception gives Unit.INSTANCE
 * instead, so the result can be either type.
 */
public final class StopViewingRequestLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String token;
   public final String userId;
   public final String sessionId;
   /**
    * The state is read when the request is built, not when the lambda is made, so its latest value
    * is sent.
    */
   public final MutableState playbackIdState;
   public final String fallbackId;
   public final Integer streamId;
   public final Integer seconds;
   public final Integer position;

   public StopViewingRequestLambda(String token, String userId, String sessionId, MutableState playbackIdState, String fallbackId, Integer streamId, Integer seconds, Integer position, Continuation completion) {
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
      return (Continuation) new StopViewingRequestLambda(this.token, this.userId, this.sessionId, this.playbackIdState, this.fallbackId, this.streamId, this.seconds, this.position, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StopViewingRequestLambda)(Continuation)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      try {
         String playbackId;
         // Example: a state holding null with fallbackId "f1" sends "f1", while a state holding
         // "p9" sends "p9" and ignores fallbackId. The returned Response is not checked for
         // success.
         return ApiClient.INSTANCE.getService().stopViewing(this.token, new StopViewingRequest(this.userId, this.sessionId, (playbackId = (String)this.playbackIdState.getValue()) == null ? this.fallbackId : playbackId, this.streamId, this.seconds, this.position)).execute();
      } catch (Exception e) {
         return Unit.INSTANCE;
      }
   }
}
