/*
 * Starts a full catalog refresh for one playlist by launching six child coroutines into the
 * caller's scope: live, VOD and series categories, then live streams, VOD and series catalogs.
 * Each child gets the same server URL, username, password, dao and playlist id. invoke makes a
 * fresh copy through create, which stores the scope in L$0. It then runs invokeSuspend, which
 * starts the children without waiting for any of them.
 */
package app.ui2;

import com.zalnovia.data.local.CatalogDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CatalogRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   public final String serverUrl;
   public final String username;
   public final String password;
   public final CatalogDao dao;
   public final String playlistId;

   public CatalogRefreshJob(String serverUrl, String username, String password, CatalogDao dao, String playlistId, Continuation completion) {
      super(2, completion);
      this.serverUrl = serverUrl;
      this.username = username;
      this.password = password;
      this.dao = dao;
      this.playlistId = playlistId;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      CatalogRefreshJob job = new CatalogRefreshJob(this.serverUrl, this.username, this.password, this.dao, this.playlistId, completion);
      // invokeSuspend reads the scope back from L$0, so a copy made any other way would have no
      // scope to launch into.
      job.L$0 = scope;
      return job;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CatalogRefreshJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows when the job is resumed with a failed result; the Unit passed by invoke goes
      // straight through.
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.L$0;
      // Launch order does not sequence the work: nothing here makes a stream sync wait for its
      // categories, so the children may run and finish in any order.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LiveCategorySyncJobKt.syncLiveCategories(this.serverUrl, this.username, this.password, this.dao, this.playlistId, c));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> VodCategorySyncJobKt.syncVodCategories(this.serverUrl, this.username, this.password, this.dao, this.playlistId, c));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesCategorySyncJobKt.syncSeriesCategories(this.serverUrl, this.username, this.password, this.dao, this.playlistId, c));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LiveStreamSyncJobKt.syncLiveStreams(this.serverUrl, this.username, this.password, this.dao, this.playlistId, c));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new VodCatalogSync(this.serverUrl, this.username, this.password, this.dao, this.playlistId).run(c));
      // The result is only this last child's Job, so a caller waiting on it does not wait for the
      // other five.
      return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new SeriesCatalogSync(this.serverUrl, this.username, this.password, this.dao, this.playlistId).run(c));
   }
}
