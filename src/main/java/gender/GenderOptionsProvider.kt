package gender

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.ResponseError

/** Reads the API error a failed gender options request answered with. */
interface GenderOptionsProvider {
    fun parseError(error: VolleyError): ResponseError?
}

object DefaultGenderOptionsProvider : GenderOptionsProvider {
    private val gson = Gson()

    override fun parseError(error: VolleyError): ResponseError? =
        error.networkResponse?.data?.let { runCatching { gson.fromJson(String(it), ResponseError::class.java) }.getOrNull() }
}
