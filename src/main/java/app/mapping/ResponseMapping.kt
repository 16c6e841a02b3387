package app.mapping

import retrofit2.Response

/**
 * A 404 returns null, the same as an empty body, and every other failure code throws.
 */
fun <T> Response<T>.toBodyOrNull(): T? {
    return when {
        isSuccessful -> body()
        code() == 404 -> null // a missing resource yields no body instead of an error
        else -> throw errorBody().fromResponseBody(code())
    }
}
