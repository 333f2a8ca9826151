/*
 * Runs one catalog sync for a playlist by launching eight child coroutines into the scope held in
 * L$0, then returns without waiting for them. invoke makes a fresh copy through create, which
 * carries every captured value over and sets the scope, and then runs invokeSuspend on that copy.
 * The children are the sync functions and jobs listed in invokeSuspend, and they run with no order
 * between them. Each one receives the same AtomicBoolean instance and the same timestamps object.
 */
package app.ui2;

import com.zalnovia.data.SyncTimestampsDto;
import com.zalnovia.data.local.CatalogDao;
import com.zalnovia.data.local.IptvDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fans one catalog sync out into eight child jobs. All of them share the same scope, dao, playlist
 * URL and running flag, and each gets its own timestamp.
 */
public final class CatalogSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   public final boolean refreshLive;
   public final boolean refreshVod;
   public final SyncTimestampsDto timestamps;
   public final long liveStamp;
   public final CatalogDao dao;
   public final String playlistUrl;
   /**
    * Passed by reference to every child, so an update made by one child is seen by all of them.
    */
   public final AtomicBoolean running;
   public final boolean refreshEpg;
   public final long epgStamp;
   public final long vodStamp;
   public final long seriesStamp;
   public final long moviesStamp;
   public final IptvDatabase database;
   public final long catalogStamp;

   public CatalogSyncJob(boolean refreshLive, boolean refreshVod, SyncTimestampsDto timestamps, long liveStamp, CatalogDao dao, String playlistUrl, AtomicBoolean running, boolean refreshEpg, long epgStamp, long vodStamp, long seriesStamp, long moviesStamp, IptvDatabase database, long catalogStamp, Continuation completion) {
      super(2, completion);
      this.refreshLive = refreshLive;
      this.refreshVod = refreshVod;
      this.timestamps = timestamps;
      this.liveStamp = liveStamp;
      this.dao = dao;
      this.playlistUrl = playlistUrl;
      this.running = running;
      this.refreshEpg = refreshEpg;
      this.epgStamp = epgStamp;
      this.vodStamp = vodStamp;
      this.seriesStamp = seriesStamp;
      this.moviesStamp = moviesStamp;
      this.database = database;
      this.catalogStamp = catalogStamp;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      CatalogSyncJob job = new CatalogSyncJob(this.refreshLive, this.refreshVod, this.timestamps, this.liveStamp, this.dao, this.playlistUrl, this.running, this.refreshEpg, this.epgStamp, this.vodStamp, this.seriesStamp, this.moviesStamp, this.database, this.catalogStamp, completion);
      job.L$0 = scope;
      return job;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CatalogSyncJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.L$0;
      // The flag pair differs by child: this one, ChannelSyncJob and EpgSyncJob get refreshLive
      // and refreshVod, while the other five get refreshLive and refreshEpg.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LiveCategorySyncKt.syncLiveCategories(this.refreshLive, this.refreshVod, this.timestamps, this.liveStamp, this.dao, this.playlistUrl, this.running, c));
      // The movie and series category syncs take no stamp of their own, only the shared timestamps
      // object.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MovieCategorySyncKt.syncMovieCategories(this.refreshLive, this.refreshEpg, this.timestamps, this.dao, this.playlistUrl, this.running, c));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesCategorySyncKt.syncSeriesCategories(this.refreshLive, this.refreshEpg, this.timestamps, this.dao, this.playlistUrl, this.running, c));
      // Stamps are routed by position, not by name: epgStamp goes to syncMovies, vodStamp to
      // syncSeries, seriesStamp to ChannelSyncJob, moviesStamp to EpgSyncJob and catalogStamp to
      // HomeSyncJob. Keep this routing when reordering parameters.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MovieSyncKt.syncMovies(this.refreshLive, this.refreshEpg, this.timestamps, this.epgStamp, this.dao, this.playlistUrl, this.running, c));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesSyncKt.syncSeries(this.refreshLive, this.refreshEpg, this.timestamps, this.vodStamp, this.dao, this.playlistUrl, this.running, c));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ChannelSyncJob(this.refreshLive, this.refreshVod, this.timestamps, this.seriesStamp, this.dao, this.playlistUrl, this.running).run(c));
      // EpgSyncJob receives the database instead of the dao, and HomeSyncJob below receives
      // neither.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new EpgSyncJob(this.refreshLive, this.refreshVod, this.timestamps, this.moviesStamp, this.database, this.playlistUrl, this.running).run(c));
      // Only this last child's Job is returned, so waiting on it does not cover the other seven.
      return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new HomeSyncJob(this.refreshLive, this.refreshEpg, this.timestamps, this.catalogStamp, this.playlistUrl, this.running).run(c));
   }
}
