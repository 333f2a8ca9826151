/*
 * Keeps one process-wide Retrofit ApiService, built lazily from a mutable backend URL, plus a
 * clock offset for server-aligned time. The first read of service builds an OkHttp client with
 * basic logging and 15-second connect and read timeouts, then caches the result. Assigning
 * BACKEND_URL drops that cache, so the next read rebuilds against the new address.
 */
package com.zalnovia.data

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val TAG = "IptvPropioApi"
    /**
     * Null until service is first read, and null again after each change to BACKEND_URL.
     */
    private var _service: ApiService? = null

    /** Offset entre el reloj del servidor y el dispositivo (ms). Positivo = servidor adelantado. */
    var clockOffset: Long = 0L

    /** Timestamp del servidor sincronizado con el reloj del Stick */
    fun now(): Long = System.currentTimeMillis() + clockOffset

    // Cambiar la URL invalida el servicio creado
    var BACKEND_URL: String = "https://tv-1.0.0.acmestream.example/"
        set(value) {
            field = value
            _service = null
        }

    /**
     * True when the URL contains a fixed marker, compared case-insensitively, and recomputed on
     * every read.
     */
    val useOwnBackend: Boolean get() = BACKEND_URL.contains("AcmeStream", ignoreCase = true)

    val service: ApiService
        get() {
            if (_service == null) {
                val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
                val client = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
                val baseUrl = if (BACKEND_URL.endsWith("/")) BACKEND_URL else "$BACKEND_URL/"
                // serializeNulls makes request bodies write null fields as JSON null instead of
                // leaving them out.
                val gson = com.google.gson.GsonBuilder().serializeNulls().create()
                _service = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ApiService::class.java)
            }
            return _service!!
        }
}
