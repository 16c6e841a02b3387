package billing

import api.add
import com.android.volley.Request.Method
import com.android.volley.Response
import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse
import dataservice.MbDataService

/** Asks the Connect API for the signed-in client's alerts at the studio (a missing billing info is one of them). */
class BillingInfoRequest(
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<GetStudioBillingInfoRequiredResponse>,
) {
    fun send() = MbDataService.getInstance().requestQueue.add(
        Method.GET, "User/ClientAlerts", GetStudioBillingInfoRequiredResponse::class.java, emptyMap(), listener, errorListener
    )
}
