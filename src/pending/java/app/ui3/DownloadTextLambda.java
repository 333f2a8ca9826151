package app.ui3;

import java.net.URL;
import java.nio.charset.Charset;

/**
 * Reads the resource at url and returns its bytes as a String, decoded with the charset in
 * t2.a_2.a.
 */
public final class DownloadTextLambda extends c2.i_2 implements k2.e_2 {
   public final String url;

   public DownloadTextLambda(String url, a2.e_2 completion) {
      super(2, completion);
      this.url = url;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new DownloadTextLambda(this.url, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DownloadTextLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
         a.a_2.U(result);
         // A malformed url throws MalformedURLException here. That and any read failure are
         // rethrown unchecked by the catch below.
         URL address = new URL(this.url);
         Charset charset = t2.a_2.a;
         byte[] bytes = b1.b_2.t(address);
         return new String(bytes, charset);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions unchanged.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
