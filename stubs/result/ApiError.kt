// Stand-in for the maker's auth SDK API errors (package result; not available here).
package result

import java.io.IOException
import okhttp3.ResponseBody

/** An API's error answer; [Unauthorized] when the caller's token is refused. */
sealed class ApiError(message: String) : IOException(message) {
    class Unauthorized(message: String) : ApiError(message)

    class Http(code: Int, message: String) : ApiError("HTTP $code: $message")
}

object ApiErrorFactory {
    fun create(body: ResponseBody?, code: Int): ApiError {
        val message = body?.string().orEmpty()
        return if (code == 401) ApiError.Unauthorized(message) else ApiError.Http(code, message)
    }
}
