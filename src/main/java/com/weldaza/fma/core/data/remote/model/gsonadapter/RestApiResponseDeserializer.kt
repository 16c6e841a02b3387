/*
 * Gson adapter turning the rest API envelope into a RestApiResponse case. The first key present
 * among "error", "response" and "result", checked in that order, decides the case. Parse failures
 * of the inner value become UnexpectedResponseError instead of propagating.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.core.data.remote.model.RestApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads a [RestApiResponse] envelope; the result is read as the type argument of the requested type.
 */
internal class RestApiResponseDeserializer : JsonDeserializer<RestApiResponse<*>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RestApiResponse<*> {
        // A non-object body, such as an array or a bare string, is reported with its JSON text and
        // no cause.
        val body = json.takeIf { it.isJsonObject }?.asJsonObject
            ?: return RestApiResponse.UnexpectedResponseError(json.toString(), null)
        // For RestApiResponse<ArrayList<SiteSetting<*>>> this is ArrayList<SiteSetting<*>>; a raw,
        // unparameterized type falls back to Any.
        val resultType = (typeOfT as? ParameterizedType)?.actualTypeArguments?.first() ?: Any::class.java
        return try {
            when {
                body.has("error") -> RestApiResponse.ApiError(context.deserialize(body.get("error"), ResponseError::class.java))
                body.has("response") -> RestApiResponse.UpstreamServiceError(body.get("response").let { if (it.isJsonPrimitive) it.asString else it.toString() })
                // A "result" holding JSON null yields NullResponse, so Success never wraps a null
                // result.
                body.has("result") -> body.get("result").takeUnless { it.isJsonNull }
                    ?.let { RestApiResponse.Success<Any>(context.deserialize(it, resultType)) }
                    ?: RestApiResponse.NullResponse
                else -> RestApiResponse.UnexpectedResponseError(body.toString(), null)
            }
        } catch (e: JsonParseException) {
            RestApiResponse.UnexpectedResponseError(body.toString(), e)
        }
    }
}
