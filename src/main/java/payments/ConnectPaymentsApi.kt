package payments

import com.android.volley.Request.Method
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.ConnectCreditCardPaymentAddRequest
import dataservice.MbDataService
import dataservice.sendToConnect
import network.CancelableRequest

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
    ): CancelableRequest<Array<PaymentMethod>> = MbDataService.getInstance().requestQueue.sendToConnect(
        Method.GET,
        "User/${userId?.let { "$it/" }.orEmpty()}PaymentMethods?siteId=$siteId",
        Array<PaymentMethod>::class.java,
        null,
        onSuccess,
        onError
    )

    /** Stores the card as a payment method of the user; nothing is charged. */
    fun addPaymentMethod(
        siteId: Int,
        card: ConnectCreditCardPaymentAddRequest,
        onSuccess: Response.Listener<PaymentMethod>,
        onError: Response.ErrorListener,
    ): CancelableRequest<PaymentMethod> = MbDataService.getInstance().requestQueue.sendToConnect(
        Method.POST,
        "User/PaymentMethods?siteId=$siteId",
        PaymentMethod::class.java,
        card,
        onSuccess,
        onError
    )
}
