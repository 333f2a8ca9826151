/*
 * Coroutine body that fetches the stream URL for one catalog item. It calls getMovieStream with
 * the item's stream id, executes the call on the current thread and returns the URL from the
 * parsed body. It never suspends, and every failure is rethrown unchanged to the awaiting caller.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.data.ApiClient;
import com.zalnovia.data.StreamUrlResponse;

public final class StreamUrlLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public final CatalogItem item;

        public StreamUrlLambda(CatalogItem item, Continuation continuation) {
            super(2, continuation);
            this.item = item;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation) new StreamUrlLambda(this.item, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((StreamUrlLambda) (Continuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            try {
                ResultKt.throwOnFailure(result);
                StreamUrlResponse body = (StreamUrlResponse) ApiClient.INSTANCE.getService().getMovieStream(this.item.getStreamId()).execute().body();
                // A missing body, which Retrofit gives for an error status such as 404, yields
                // null instead of an exception.
                if (body != null) {
                    return body.getStreamUrl();
                }
                return null;
            } catch (Throwable thrown) {
                // Network and parsing errors, checked or not, pass through without wrapping.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
