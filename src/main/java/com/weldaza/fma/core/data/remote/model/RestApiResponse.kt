package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.JsonAdapter
import com.weldaza.fma.core.data.remote.model.gsonadapter.RestApiResponseDeserializer

/**
 * The envelope of a rest API answer: {"result": ...}, {"error": {...}} or {"response": "..."}
 * (the answer of a failed upstream service).
 */
@JsonAdapter(RestApiResponseDeserializer::class)
sealed class RestApiResponse<out T : Any> {
    data class Success<T : Any>(val result: T) : RestApiResponse<T>()
    data class ApiError(val error: ResponseError) : RestApiResponse<Nothing>()
    data class UpstreamServiceError(val response: String?) : RestApiResponse<Nothing>()
    data class UnexpectedResponseError(val body: String?, val error: Throwable?) : RestApiResponse<Nothing>()
    object NullResponse : RestApiResponse<Nothing>()
}
