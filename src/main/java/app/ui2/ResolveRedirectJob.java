/*
 * Resolves a URL to the address it finally lands on. It makes one blocking request with redirects
 * followed and the shared user agent header. invoke creates a fresh copy and runs it at once.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.net.HttpDefaults;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResolveRedirectJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String url;

   public ResolveRedirectJob(String url, Continuation completion) {
      super(2, completion);
      this.url = url;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ResolveRedirectJob(this.url, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ResolveRedirectJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      // Follows redirects and returns the final URL, or null on any failure.
      try {
         // execute blocks the thread this coroutine runs on, and a new OkHttpClient is built for
         // every call.
         Response response = (new OkHttpClient.Builder()).followRedirects(true).build().newCall((new Request.Builder()).url(this.url).header("User-Agent", HttpDefaults.USER_AGENT).build()).execute();
         // After redirects, the response's request holds the last hop's URL. The status code is
         // not checked, so an error page still yields its URL.
         String finalUrl = response.request().url().toString();
         ResponseBody body = response.body();
         if (body != null) {
            // Only the URL is needed, so the body is closed unread.
            body.close();
         }

         return finalUrl;
      } catch (Exception e) {
         return null;
      }
   }
}
