package app.ui3;

import com.zalnovia.xtream.XtreamRepository;

/**
 * Loads the stored IPTV credentials and returns one string from them, or null when none are
 * stored.
 */
public final class IptvCredentialsLambda2 extends c2.i_2 implements k2.e_2 {

        public IptvCredentialsLambda2(int arity, a2.e_2 continuation) {
            super(arity, continuation);
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new IptvCredentialsLambda2(2, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((IptvCredentialsLambda2) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            W1.p_2 loadIptvCredentials = XtreamRepository.INSTANCE.loadIptvCredentials();
            // A null result from loadIptvCredentials gives null; otherwise the d component is cast
            // to String.
            return (loadIptvCredentials != null) ? (String) loadIptvCredentials.d : null;
        }
    }
