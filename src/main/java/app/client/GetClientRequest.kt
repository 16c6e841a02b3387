/*
 * Wraps request.GetClientRequest in a callback adapter. execute reads the site id from stored
 * credentials, builds the request against the configured endpoint with the authenticated token
 * storage, and queues it. It also turns the returned client into a GetClientsResponse. cancel
 * stops the latest request.
 */
package app.client

import com.android.volley.Response
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.weldaza.fma.Application
import com.weldaza.fma.core.di.authenticatedTokenParamKey
import com.weldaza.fma.core.di.getEndpointUrl
import com.weldaza.fma.model.GetClientsResponse
import com.weldaza.fma.util.StringUtil
import dataservice.MbDataService
import network.NetworkConfig
import org.koin.core.context.GlobalContext
import request.GetClientRequest as ClientRequest

/** Looks up the signed-in user's client record at the selected site ([request.GetClientRequest]) on the app's queue. */
class GetClientRequest(
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<GetClientsResponse>,
    private val includeCreditCard: Boolean,
) {
    /**
     * Holds the request from the latest execute so cancel can reach it. It is null before the
     * first execute, when cancel does nothing.
     */
    private var request: ClientRequest? = null

    fun execute() {
        val siteId = StringUtil.toInt(Application.instance.credentialsManager.getCredentials()?.siteId)
        // A missing client or a non-numeric uniqueId yields a ClientRecord with a null id rather
        // than an error.
        request = ClientRequest(
            errorListener,
            { client -> listener.onResponse(GetClientsResponse(GetClientsResponse.ClientRecord(client?.uniqueId?.value?.toLongOrNull()))) },
            getEndpointUrl(NetworkConfig.getEndpoint()),
            GlobalContext.get().get<AuthInterceptorParams>(authenticatedTokenParamKey).tokenStorage,
            siteId,
            includeCreditCard,
        ).also { MbDataService.getInstance().requestQueue.add(it) }
    }

    fun cancel() {
        request?.cancel()
    }
}
