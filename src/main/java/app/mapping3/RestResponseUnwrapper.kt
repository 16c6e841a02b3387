/*
 * Turns a REST response into a mapped value or a RestApiException.
 */
package app.mapping3

import com.weldaza.fma.core.data.remote.exception.ApiException
import com.weldaza.fma.core.data.remote.exception.RestApiException
import com.weldaza.fma.core.data.remote.exception.UnexpectedResponseException
import com.weldaza.fma.core.data.remote.exception.UpstreamServiceException
import com.weldaza.fma.core.data.remote.model.RestApiResponse

@Throws(RestApiException::class)
fun <T : Any, R> RestApiResponse<T>.unwrap(successMapper: (data: T) -> R): R {
    return when (this) {
        is RestApiResponse.Success -> successMapper(result)
        is RestApiResponse.ApiError -> throw RestApiException(cause = ApiException(error))
        is RestApiResponse.UpstreamServiceError -> throw RestApiException(cause = UpstreamServiceException(response))
        is RestApiResponse.UnexpectedResponseError -> throw RestApiException(cause = UnexpectedResponseException(body, error))
        is RestApiResponse.NullResponse -> throw RestApiException(cause = IllegalStateException("Api Response was unexpectedly null"))
    }
}
