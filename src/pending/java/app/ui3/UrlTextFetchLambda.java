package app.ui3;

import java.net.URL;

/**
 * Downloads the text at urlText and returns it as a String.
 */
public final class UrlTextFetchLambda extends c2.i_2 implements k2.e_2 {
        public final String urlText;

        public UrlTextFetchLambda(String urlText, a2.e_2 continuation) {
            super(2, continuation);
            this.urlText = urlText;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new UrlTextFetchLambda(this.urlText, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((UrlTextFetchLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            try {
                b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
                a.a_2.U(result);
                // A malformed urlText throws here before any connection. The full body is read
                // into memory before it is decoded.
                return new String(b1.b_2.t(new URL(this.urlText)), t2.a_2.a);
            } catch (Throwable thrown) {
                // Checked I/O failures reach the awaiting caller unchanged.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
