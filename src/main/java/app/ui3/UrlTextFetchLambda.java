/*
 * Coroutine body that downloads the whole content at a URL and returns it decoded as UTF-8 text.
 * It reads on the thread running the coroutine without suspending, and any failure is rethrown
 * unchanged.
 */
package app.ui3;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import java.net.URL;

public final class UrlTextFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Parsed by java.net.URL on each run, so it must include a protocol such as https.
         */
        public final String urlText;

        public UrlTextFetchLambda(String urlText, Continuation continuation) {
            super(2, continuation);
            this.urlText = urlText;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new UrlTextFetchLambda(this.urlText, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((UrlTextFetchLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            try {
                ResultKt.throwOnFailure(result);
                // readBytes loads the full response into memory before decoding. A malformed URL
                // string throws MalformedURLException here, and rethrow passes it on as it is.
                return new String(TextStreamsKt.readBytes(new URL(this.urlText)), Charsets.UTF_8);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
