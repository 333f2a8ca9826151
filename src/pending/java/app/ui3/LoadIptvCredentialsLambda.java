package app.ui3;

import com.zalnovia.xtream.XtreamRepository;

/**
 * Returns the stored IPTV credentials from XtreamRepository as the coroutine result. create always
 * rebuilds it with arity 2, whatever arity it had before.
 */
public final class LoadIptvCredentialsLambda extends c2.i_2 implements k2.e_2 {
   public LoadIptvCredentialsLambda(int arity, a2.e_2 completion) {
      super(arity, completion);
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new LoadIptvCredentialsLambda(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadIptvCredentialsLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);
      return XtreamRepository.INSTANCE.loadIptvCredentials();
   }
}
