package app.ui3;

import com.zalnovia.data.ApiClient;

/**
 * Takes no captured values, so create always builds a fresh instance with arity 2 and ignores obj.
 */
public final class HomeFetchLambda extends c2.i_2 implements k2.e_2 {

        public HomeFetchLambda(int arity, a2.e_2 continuation) {
            super(arity, continuation);
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new HomeFetchLambda(2, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((HomeFetchLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            try {
                b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
                a.a_2.U(result);
                // The whole response is returned, not just its body; callers read status and body
                // themselves.
                return ApiClient.INSTANCE.getService().getHome().execute();
            } catch (Throwable thrown) {
                // Checked failures such as IOException reach the awaiting coroutine unchanged.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
