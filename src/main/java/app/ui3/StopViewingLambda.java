/*
 * Coroutine body that tells the backend that viewing of a stream has stopped, sending a
 * StopViewingRequest with stopViewing for the stream id. The user name is read from Compose state
 * at run time, with a captured fallback used when that state holds null. It returns Unit, and any
 * Exception raised while building or sending the request is caught, so the coroutine completes
 * normally whether or not the request succeeded.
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
import com.zalnovia.data.ApiService;
import com.zalnovia.data.StopViewingRequest;

public final class StopViewingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public final String contentType;

        public final Integer episodeNumber;

        public final Integer playbackPositionSeconds;

        public final Integer seasonNumber;
        public final String sessionId;
        public final String streamId;
        public final MutableState<String> userName;
        /**
         * Used only when userName's value is null; an empty string in userName is sent as it is.
         */
        public final String userNameFallback;

        public StopViewingLambda(String streamId, String contentType, String sessionId, MutableState<String> userName, String userNameFallback, Integer seasonNumber, Integer episodeNumber, Integer playbackPositionSeconds, Continuation continuation) {
            super(2, continuation);
            this.streamId = streamId;
            this.contentType = contentType;
            this.sessionId = sessionId;
            this.userName = userName;
            this.userNameFallback = userNameFallback;
            this.seasonNumber = seasonNumber;
            this.episodeNumber = episodeNumber;
            this.playbackPositionSeconds = playbackPositionSeconds;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation) new StopViewingLambda(this.streamId, this.contentType, this.sessionId, this.userName, this.userNameFallback, this.seasonNumber, this.episodeNumber, this.playbackPositionSeconds, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((StopViewingLambda) (Continuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // A resume with a failure is checked before the try, so that case still throws instead
            // of being caught.
            ResultKt.throwOnFailure(result);
            try {
                ApiService service = ApiClient.INSTANCE.getService();
                String str = this.streamId;
                String name = this.userName.getValue();
                // execute blocks until the reply arrives. An HTTP error status is not an
                // exception, so a 500 reply, for example, completes the same way as a 200.
                service.stopViewing(str, new StopViewingRequest(this.contentType, this.sessionId, name == null ? this.userNameFallback : name, this.seasonNumber, this.episodeNumber, this.playbackPositionSeconds)).execute().code();
            } catch (Exception e) {
                String message = e.getMessage();
            }
            return Unit.INSTANCE;
        }
    }
