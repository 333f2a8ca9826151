/*
 * Coroutine body that loads stored IPTV credentials from XtreamRepository and returns only the
 * second element of the resulting Triple, as a String. It finishes in one step without suspending,
 * and create always builds the instance with arity 2.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.zalnovia.xtream.XtreamRepository;

public final class IptvCredentialsLambda2 extends SuspendLambda implements Function2<Object, Object, Object> {

        public IptvCredentialsLambda2(int arity, Continuation continuation) {
            super(arity, continuation);
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new IptvCredentialsLambda2(2, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((IptvCredentialsLambda2) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            Triple loadIptvCredentials = XtreamRepository.INSTANCE.loadIptvCredentials();
            // When no credentials are stored the result is null rather than an exception; a second
            // element that is not a String fails this cast.
            return (loadIptvCredentials != null) ? (String) loadIptvCredentials.getSecond() : null;
        }
    }
