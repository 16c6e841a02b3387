package errors

import com.weldaza.fma.core.data.remote.exception.HttpException
import okhttp3.ResponseBody

object ApiErrorFactory {
    /** The error of an HTTP answer without a known error body: its status code, content type and body. */
    fun generateException(body: ResponseBody?, code: Int): Exception =
        HttpException(code, body?.contentType()?.toString().orEmpty(), body?.string().orEmpty())
}
