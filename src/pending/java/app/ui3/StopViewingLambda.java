package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.ApiService;
import com.zalnovia.data.StopViewingRequest;

/**
 * Sends a stop-viewing record for streamId. Any Exception is caught here and never reaches the
 * caller.
 */
public final class StopViewingLambda extends c2.i_2 implements k2.e_2 {
        public final String contentType;

        public final Integer episodeNumber;

        public final Integer playbackPositionSeconds;

        public final Integer seasonNumber;
        public final String sessionId;
        public final String streamId;
        public final MutableState<String> userName;
        public final String userNameFallback;

        public StopViewingLambda(String streamId, String contentType, String sessionId, MutableState<String> userName, String userNameFallback, Integer seasonNumber, Integer episodeNumber, Integer playbackPositionSeconds, a2.e_2 continuation) {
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
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new StopViewingLambda(this.streamId, this.contentType, this.sessionId, this.userName, this.userNameFallback, this.seasonNumber, this.episodeNumber, this.playbackPositionSeconds, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((StopViewingLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            try {
                ApiService service = ApiClient.INSTANCE.getService();
                String str = this.streamId;
                String name = this.userName.getValue();
                // A null current userName falls back to userNameFallback. execute() blocks until
                // the server replies.
                service.stopViewing(str, new StopViewingRequest(this.contentType, this.sessionId, name == null ? this.userNameFallback : name, this.seasonNumber, this.episodeNumber, this.playbackPositionSeconds)).execute().code();
            } catch (Exception e) {
                String message = e.getMessage();
            }
            return W1.r_2.a;
        }
    }
