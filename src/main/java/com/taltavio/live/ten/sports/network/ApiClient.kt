package com.taltavio.live.ten.sports.network

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the ApiInterface on Retrofit. baseUrl is the API server's address; ipUrl, when given, is
 * where the IP call's absolute URL is sent instead (its host pointed at another machine).
 */
object ApiClient {

    fun create(baseUrl: String, ipUrl: String? = null): ApiInterface {
        val client = OkHttpClient.Builder()
        if (ipUrl != null) {
            val target = HttpUrl.get(ipUrl)
            client.addInterceptor { chain ->
                val request = chain.request()
                if (request.url().host() == "api.ipify.org") {
                    chain.proceed(request.newBuilder().url(target).build())
                } else {
                    chain.proceed(request)
                }
            }
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }
}
