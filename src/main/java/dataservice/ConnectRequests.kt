package dataservice

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.weldaza.fma.core.di.connectApiKey
import com.weldaza.fma.core.di.userStorageKey
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import java.lang.reflect.Type
import okhttp3.HttpUrl
import org.koin.core.context.GlobalContext

/** Sends the signed-in user's call [path] to the Connect API on this queue; its JSON answer is read as [type]. */
fun <T> RequestQueue.sendToConnect(
    method: Int,
    path: String,
    type: Type,
    body: Any?,
    onSuccess: Response.Listener<T>,
    onError: Response.ErrorListener,
): Request<T> {
    val koin = GlobalContext.get()
    val headers = koin.get<TokenCacheService>(userStorageKey).getToken()?.let { mapOf(it.bearerToken()) }.orEmpty()
    return add(GsonRequest(method, "${koin.get<HttpUrl>(connectApiKey)}$path", type, body, headers, onSuccess, onError))
}
