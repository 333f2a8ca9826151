/*
 * Coroutine body that tells the backend that viewing of a stream has started. It builds a
 * StartViewingRequest from the captured content type, session id, season, episode and playback
 * position, plus the user name read from Compose state at run time. It sends the request with
 * startViewing for the stream id and returns the executed call's response. The call blocks the
 * thread running the coroutine and never suspends, and any failure is rethrown unchanged.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.State;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.StartViewingRequest;

public final class StartViewingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public final String contentType;

        /**
         * Nullable, like seasonNumber and playbackPositionSeconds; the values are forwarded as
         * given, so a null reaches the request.
         */
        public final Integer episodeNumber;

        public final Integer playbackPositionSeconds;

        public final Integer seasonNumber;
        public final String sessionId;
        public final String streamId;
        /**
         * Read only when invokeSuspend runs, so a name changed after launch but before the run is
         * the one that is sent.
         */
        public final State<String> userName;

        public StartViewingLambda(String streamId, String contentType, String sessionId, Integer seasonNumber, Integer episodeNumber, Integer playbackPositionSeconds, State<String> userName, Continuation continuation) {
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
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation) new StartViewingLambda(this.streamId, this.contentType, this.sessionId, this.seasonNumber, this.episodeNumber, this.playbackPositionSeconds, this.userName, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((StartViewingLambda) (Continuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            try {
                ResultKt.throwOnFailure(result);
                return ApiClient.INSTANCE.getService().startViewing(this.streamId, new StartViewingRequest(this.contentType, this.sessionId, this.userName.getValue(), this.seasonNumber, this.episodeNumber, this.playbackPositionSeconds)).execute();
            } catch (Throwable thrown) {
                // Checked exceptions, such as I/O failures from execute, escape undeclared and
                // unwrapped.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
