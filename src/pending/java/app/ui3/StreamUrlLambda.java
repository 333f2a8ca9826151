package app.ui3;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.data.ApiClient;
import com.zalnovia.data.StreamUrlResponse;

/**
 * Fetches the playback URL for item's movie stream.
 */
public final class StreamUrlLambda extends c2.i_2 implements k2.e_2 {
        public final CatalogItem item;

        public StreamUrlLambda(CatalogItem item, a2.e_2 continuation) {
            super(2, continuation);
            this.item = item;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new StreamUrlLambda(this.item, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((StreamUrlLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            try {
                b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
                a.a_2.U(result);
                // body() is null for a non-success status, so an HTTP error gives null here rather
                // than an exception.
                StreamUrlResponse body = (StreamUrlResponse) ApiClient.INSTANCE.getService().getMovieStream(this.item.getStreamId()).execute().body();
                if (body != null) {
                    return body.getStreamUrl();
                }
                return null;
            } catch (Throwable thrown) {
                // Connection failures throw instead, so callers must handle both a null result and
                // an exception.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
