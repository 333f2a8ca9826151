/*
 * Fetches the whole body behind a URL string in one blocking read and returns it as text. The
 * coroutine never suspends, so any failure is thrown straight out of invokeSuspend.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import java.net.URL;
import java.nio.charset.Charset;

/**
 * Reads the resource at url and returns its bytes as a String, decoded with the charset in
 * Charsets.UTF_8.
 */
public final class DownloadTextLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String url;

   public DownloadTextLambda(String url, Continuation completion) {
      super(2, completion);
      this.url = url;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DownloadTextLambda(this.url, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DownloadTextLambda)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         ResultKt.throwOnFailure(result);
         // A malformed url string fails here with MalformedURLException, before any network
         // access.
         URL address = new URL(this.url);
         Charset charset = Charsets.UTF_8;
         // readBytes opens a stream on the URL and loads the entire content into memory, blocking
         // the running thread until it ends.
         byte[] bytes = TextStreamsKt.readBytes(address);
         return new String(bytes, charset);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions unchanged.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to the type variable is erased at runtime, so the original object is thrown as
      // is; the RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
