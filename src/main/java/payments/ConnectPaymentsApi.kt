package payments

import com.android.volley.Request.Method
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.ConnectCreditCardPaymentAddRequest
import com.weldaza.fma.core.di.connectApiKey
import com.weldaza.fma.core.di.userStorageKey
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import dataservice.GsonRequest
import dataservice.MbDataService
import java.lang.reflect.Type
import network.CancelableRequest
import okhttp3.HttpUrl
import org.koin.core.context.GlobalContext

/**
 * The signed-in user's stored payment methods at a site on the Connect API, sent on the app's Volley queue;
 * [fetchPaymentMethods] reads a family member's when given their identity [userId].
 */
object ConnectPaymentsApi {
    fun fetchPaymentMethods(
        siteId: Int,
        userId: String?,
        onSuccess: Response.Listener<Array<PaymentMethod>>,
        onError: Response.ErrorListener,
    ): CancelableRequest<Array<PaymentMethod>> =
        send(Method.GET, "User/${userId?.let { "$it/" }.orEmpty()}PaymentMethods?siteId=$siteId", Array<PaymentMethod>::class.java, null, onSuccess, onError)

    /** Stores the card as a payment method of the user; nothing is charged. */
    fun addPaymentMethod(
        siteId: Int,
        card: ConnectCreditCardPaymentAddRequest,
        onSuccess: Response.Listener<PaymentMethod>,
        onError: Response.ErrorListener,
    ): CancelableRequest<PaymentMethod> =
        send(Method.POST, "User/PaymentMethods?siteId=$siteId", PaymentMethod::class.java, card, onSuccess, onError)

    private fun <T> send(
        method: Int,
        path: String,
        type: Type,
        body: Any?,
        onSuccess: Response.Listener<T>,
        onError: Response.ErrorListener,
    ): CancelableRequest<T> {
        val koin = GlobalContext.get()
        val headers = koin.get<TokenCacheService>(userStorageKey).getToken()?.let { mapOf(it.bearerToken()) }.orEmpty()
        val url = koin.get<HttpUrl>(connectApiKey).toString() + path
        return MbDataService.getInstance().requestQueue.add(GsonRequest(method, url, type, body, headers, onSuccess, onError))
    }
}
