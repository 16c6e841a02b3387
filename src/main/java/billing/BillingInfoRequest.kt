package billing

import app.location.CredentialsManager
import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.core.di.restApiKey
import com.weldaza.fma.core.di.userStorageKey
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse
import dataservice.GsonRequest
import dataservice.MbDataService
import okhttp3.HttpUrl
import org.koin.java.KoinJavaComponent

/** The signed-in client's account alerts at the selected site (a missing card among them), over the app's Volley queue. */
class BillingInfoRequest(
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<GetStudioBillingInfoRequiredResponse>,
) {
    fun send() {
        val credentialsManager = KoinJavaComponent.get<CredentialsManager>(CredentialsManager::class.java)
        val url = KoinJavaComponent.get<HttpUrl>(HttpUrl::class.java, restApiKey)
            .resolve("sites/${credentialsManager.siteId}/clients/${credentialsManager.getUserToken()}/alerts").toString()
        val token = KoinJavaComponent.get<TokenCacheService>(TokenCacheService::class.java, userStorageKey).getToken()
        MbDataService.getInstance().requestQueue.add(
            GsonRequest(
                Request.Method.GET, url, GetStudioBillingInfoRequiredResponse::class.java, null,
                token?.let { mapOf(it.bearerToken()) }.orEmpty(), listener, errorListener,
            ),
        )
    }
}
