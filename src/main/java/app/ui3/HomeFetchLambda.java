/*
 * Coroutine body that makes a blocking request for the home data through the shared ApiClient
 * service and returns the executed call's response as its result. invokeSuspend makes the call on
 * whatever thread runs the coroutine and never suspends.
 */
package app.ui3;

import com.zalnovia.data.ApiClient;

public final class HomeFetchLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

        public HomeFetchLambda(int arity, kotlin.coroutines.Continuation continuation) {
            super(arity, continuation);
        }

        @Override
        public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
            // Always passes arity 2, which matches the two-argument invoke.
            return new HomeFetchLambda(2, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((HomeFetchLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            try {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return ApiClient.INSTANCE.getService().getHome().execute();
            } catch (Throwable thrown) {
                // Any failure, including a checked I/O exception from execute, reaches the
                // awaiting coroutine unchanged instead of being wrapped.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
