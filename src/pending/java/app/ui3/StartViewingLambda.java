package app.ui3;

import androidx.compose.runtime.State;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.StartViewingRequest;

/**
 * Sends a start-viewing record for streamId and returns the whole response.
 */
public final class StartViewingLambda extends c2.i_2 implements k2.e_2 {
        public final String contentType;

        /**
         * Season, episode and position may be null and are passed through as they are; no defaults
         * are filled in here.
         */
        public final Integer episodeNumber;

        public final Integer playbackPositionSeconds;

        public final Integer seasonNumber;
        public final String sessionId;
        public final String streamId;
        public final State<String> userName;

        public StartViewingLambda(String streamId, String contentType, String sessionId, Integer seasonNumber, Integer episodeNumber, Integer playbackPositionSeconds, State<String> userName, a2.e_2 continuation) {
            super(2, continuation);
            this.streamId = streamId;
            this.contentType = contentType;
            this.sessionId = sessionId;
            this.seasonNumber = seasonNumber;
            this.episodeNumber = episodeNumber;
            this.playbackPositionSeconds = playbackPositionSeconds;
            this.userName = userName;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new StartViewingLambda(this.streamId, this.contentType, this.sessionId, this.seasonNumber, this.episodeNumber, this.playbackPositionSeconds, this.userName, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((StartViewingLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            try {
                b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
                a.a_2.U(result);
                // userName is read when the request runs, not when the block was built. A null
                // name is sent as it is, unlike in StopViewingLambda, which uses a fallback.
                return ApiClient.INSTANCE.getService().startViewing(this.streamId, new StartViewingRequest(this.contentType, this.sessionId, this.userName.getValue(), this.seasonNumber, this.episodeNumber, this.playbackPositionSeconds)).execute();
            } catch (Throwable thrown) {
                // Network failures propagate to the caller, and nothing here retries.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
