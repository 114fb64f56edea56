package com.zalberix.data.api

import com.zalberix.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit service of the company API. The base URL is BuildConfig.API_BASE_URL unless the
 * system property [BASE_URL_PROPERTY] points elsewhere (runs and tests point it at the stand-in).
 */
object ApiConfig {
    const val BASE_URL_PROPERTY = "zalberix.api.base_url"

    private val client = OkHttpClient()
    private val services = mutableMapOf<String, ApiService>()

    val apiService: ApiService
        get() = synchronized(services) {
            val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: BuildConfig.API_BASE_URL
            services.getOrPut(baseUrl) {
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
            }
        }
}
