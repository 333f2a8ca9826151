/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, with relative paths resolved
 * against the base URL that ApiClient configures. Every method except deleteWatchState returns a
 * Call, which the caller must execute or enqueue. deleteWatchState is suspend and returns a
 * Response whose status the caller checks. Methods with an Authorization parameter take the whole
 * header value from the caller; the rest send no such header.
 */
package com.zalnovia.data

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @POST("api/iptv/heartbeat")
    fun sendHeartbeat(@Header("Authorization") token: String, @Body request: HeartbeatRequest): Call<HeartbeatResponse>

    /**
     * start-viewing and stop-viewing take their own request types, and the stop-viewing reply is
     * parsed only as a name-to-Boolean map.
     */
    @POST("api/iptv/start-viewing")
    fun startViewing(@Header("Authorization") token: String, @Body request: StartViewingRequest): Call<StartViewingResponse>

    @POST("api/iptv/stop-viewing")
    fun stopViewing(@Header("Authorization") token: String, @Body request: StopViewingRequest): Call<Map<String, Boolean>>

    /**
     * A null category leaves the query parameter out, so the default call asks for channels with
     * no category filter.
     */
    @GET("api/iptv/channels")
    fun getChannels(@Query("category") categoryId: Int? = null): Call<ChannelsResponse>

    /**
     * Stream URLs are fetched one channel at a time, using the id in the path, apart from the
     * channel list.
     */
    @GET("api/iptv/channels/{id}/stream")
    fun getChannelStream(@Path("id") channelId: Int): Call<StreamUrlResponse>

    @GET("api/iptv/live-categories")
    fun getLiveCategories(): Call<CategoriesResponse>

    /**
     * All four query values default to null and are then omitted; page and limit pass through as
     * given, with no bounds checked here.
     */
    @GET("api/iptv/series")
    fun getSeries(@Query("category") categoryId: Int? = null, @Query("search") search: String? = null, @Query("page") page: Int? = null, @Query("limit") limit: Int? = null): Call<SeriesResponse>

    @GET("api/iptv/series/{id}/seasons")
    fun getSeriesSeasons(@Path("id") seriesId: Int): Call<SeasonsResponse>

    /**
     * Both ids go into the path, so episodes are requested one season at a time.
     */
    @GET("api/iptv/series/{id}/seasons/{season}/episodes")
    fun getSeasonEpisodes(@Path("id") seriesId: Int, @Path("season") seasonNumber: Int): Call<EpisodesResponse>

    @GET("api/iptv/series-categories")
    fun getSeriesCategories(): Call<CategoriesResponse>

    /**
     * profileId is required here and is sent as a query parameter, not a header.
     */
    @GET("api/iptv/sync-check")
    fun checkSync(@Query("profileId") profileId: String): Call<SyncCheckResponse>

    /**
     * The device check sends no Authorization header, so identity travels only in the request
     * body.
     */
    @POST("api/device/check")
    fun checkDevice(@Body request: DeviceCheckRequest): Call<DeviceCheckResponse>

    // ── Watch State Sync (progreso remoto compartido) ──
    @POST("api/sync/watch-state")
    fun syncWatchState(
        @Header("Authorization") bearerToken: String,
        @Body request: SyncWatchStateRequest
    ): Call<Map<String, Boolean>>

    /**
     * Because it is suspend and returns Response, HTTP errors do not throw and the caller must
     * check the status. stream_id and series_id are each omitted when null, while updatedAt is
     * always sent.
     */
    @retrofit2.http.DELETE("api/sync/watch-state/{profileId}")
    suspend fun deleteWatchState(
        @Header("Authorization") bearerToken: String,
        @Path("profileId") profileId: String,
        @Query("stream_id") streamId: String? = null,
        @Query("series_id") seriesId: String? = null,
        @Query("updatedAt") updatedAt: Long
    ): Response<Map<String, Boolean>>

    // ── Roku cast ──
    @retrofit2.http.PUT("api/iptv/roku-cast")
    fun rokuCast(
        @Header("Authorization") token: String,
        @Body request: RokuCastRequest
    ): Call<Map<String, Any?>>

    /**
     * The Roku id in the path selects the cast entry; PUT, GET and DELETE on this resource all
     * return untyped maps.
     */
    @GET("api/iptv/roku-cast/{rokuId}")
    fun getRokuCast(
        @Header("Authorization") token: String,
        @Path("rokuId") rokuId: String
    ): Call<Map<String, Any?>>

    @retrofit2.http.DELETE("api/iptv/roku-cast/{rokuId}")
    fun deleteRokuCast(
        @Header("Authorization") token: String,
        @Path("rokuId") rokuId: String
    ): Call<Map<String, Any?>>

    // ── Version IPTV ──
    @GET("api/app/version")
    fun getAppVersion(): Call<VersionResponse>

    /**
     * Login posts a LoginRequest with no Authorization header.
     */
    @POST("api/auth/login")
    fun login(@Body request: LoginRequest): Call<LoginResponse>

    @GET("api/iptv/epg")
    fun getEpg(): Call<EpgResponse>

    // ── Home dinámico ──
    @GET("api/iptv/home")
    fun getHome(): Call<DynamicHomeResponse>

    // ── Deportes del día ──
    @GET("api/iptv/deportes-hoy")
    fun getDeportes(@Header("Authorization") token: String): Call<DeportesResponse>

    @GET("api/iptv/movie-categories")
    fun getMovieCategories(): Call<CategoriesResponse>

    @GET("api/iptv/movies")
    fun getMovies(@Query("category") categoryId: Int? = null, @Query("search") search: String? = null, @Query("page") page: Int? = null, @Query("limit") limit: Int? = null): Call<MoviesResponse>

    /**
     * profileId is optional and is left out of the query when null.
     */
    @GET("api/iptv/movies/{id}/detail")
    fun getMovieDetail(@Path("id") movieId: Int, @Query("profileId") profileId: String? = null): Call<VodDetailResponse>

    @GET("api/iptv/movies/{id}/stream")
    fun getMovieStream(@Path("id") movieId: Int): Call<StreamUrlResponse>

    @GET("api/iptv/series/{id}/detail")
    fun getSeriesDetail(@Path("id") seriesId: Int, @Query("profileId") profileId: String? = null): Call<SeriesInfoResponse>

    /**
     * Listing, creating, updating and deleting profiles and setting the last profile all take the
     * bearer token as the full header value.
     */
    @GET("api/profiles")
    fun getProfiles(@Header("Authorization") bearerToken: String): Call<ProfilesResponse>

    @POST("api/profiles")
    fun createProfile(
        @Header("Authorization") bearerToken: String,
        @Body request: CreateProfileRequest
    ): Call<CreateProfileResponse>

    @retrofit2.http.PATCH("api/profiles/{profileId}")
    fun updateProfile(
        @Header("Authorization") bearerToken: String,
        @Path("profileId") profileId: String,
        @Body request: UpdateProfileRequest
    ): Call<Map<String, Boolean>>

    @retrofit2.http.DELETE("api/profiles/{profileId}")
    fun deleteProfile(
        @Header("Authorization") bearerToken: String,
        @Path("profileId") profileId: String
    ): Call<Map<String, Boolean>>

    @POST("api/profiles/last")
    fun setLastProfile(
        @Header("Authorization") bearerToken: String,
        @Body request: SetLastProfileRequest
    ): Call<Map<String, Boolean>>

    /**
     * Setting and verifying the adult PIN post the same AdultPinRequest body and differ only by
     * the /verify suffix.
     */
    @POST("api/profiles/{profileId}/adult-pin")
    fun updateAdultPin(
        @Header("Authorization") bearerToken: String,
        @Path("profileId") profileId: String,
        @Body request: AdultPinRequest
    ): Call<Map<String, Boolean>>

    @POST("api/profiles/{profileId}/adult-pin/verify")
    fun verifyAdultPin(
        @Header("Authorization") bearerToken: String,
        @Path("profileId") profileId: String,
        @Body request: AdultPinRequest
    ): Call<Map<String, Boolean>>

    // DELETE con cuerpo: requiere @HTTP con hasBody
    @HTTP(method = "DELETE", path = "api/iptv/profile-activity", hasBody = true)
    fun removeFavorite(
        @Header("Authorization") bearerToken: String,
        @Body request: FavoriteRequest
    ): Call<Map<String, Boolean>>

    /**
     * Adding uses POST on the same path that removal reaches with DELETE and that
     * getProfileActivity reads with GET.
     */
    @POST("api/iptv/profile-activity")
    fun addFavorite(
        @Header("Authorization") bearerToken: String,
        @Body request: FavoriteRequest
    ): Call<Map<String, Boolean>>
    @GET("api/iptv/profile-activity")
    fun getProfileActivity(
        @Header("Authorization") bearerToken: String,
        @Query("profileId") profileId: String
    ): Call<ProfileActivityResponse>

    /**
     * Favorites are read from a separate path keyed by profile id, not from profile-activity.
     */
    @GET("api/favorites/{profileId}")
    fun getFavorites(
        @Header("Authorization") bearerToken: String,
        @Path("profileId") profileId: String
    ): Call<FavoritesResponse>

    // ── Splash Image ──
    @GET("api/splash-image")
    fun getSplashImage(): Call<SplashImageDto>
}
