// Stand-in for the maker's library com.mindbodyonline.pickaspot.api (not available here): its client of the pick-a-spot service.
package com.mindbodyonline.pickaspot.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** The pick-a-spot service at `pickaspot/` on the studio's server (the setting `studio.server`). */
internal object PickASpotApi {
    private val client = OkHttpClient()
    val gson = Gson()

    /** GETs [path]; null when the service has no such thing (404). */
    suspend fun get(path: String): JsonElement? = call(Request.Builder().url(url(path)))

    /** POSTs [body] as JSON to [path]; null when the service has no such thing (404). */
    suspend fun post(path: String, body: Map<String, String?>): JsonElement? =
        call(Request.Builder().url(url(path)).post(gson.toJson(body).toRequestBody("application/json".toMediaType())))

    private fun url(path: String) = System.getProperty("studio.server").orEmpty().trimEnd('/') + "/pickaspot/" + path

    private suspend fun call(request: Request.Builder): JsonElement? = withContext(Dispatchers.IO) {
        client.newCall(request.build()).execute().use { response ->
            when {
                response.code == 404 -> null
                !response.isSuccessful -> throw IOException("pick-a-spot: ${response.code} ${response.body?.string()}")
                else -> JsonParser().parse(response.body!!.string())
            }
        }
    }
}
