/*
 * Each public call builds a path from the site id and passes it, with the expected response class,
 * to the shared get helper. That helper queues a GsonRequest on the Volley queue, and results and
 * failures come back on the caller's listeners.
 */
package api

import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.mindbodyonline.domain.LiabilityRelease
import com.weldaza.fma.model.GetClientReferralTypesResponse
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import dataservice.GsonRequest
import java.lang.reflect.Type
import okhttp3.HttpUrl

/** A site's reference data on the rest API ([restApiUrl]): its liability waiver, required client fields and referral types. */
class RemoteService(private val requestQueue: RequestQueue, private val restApiUrl: HttpUrl) {

    fun getLiabilityRelease(siteId: Int, onSuccess: Response.Listener<LiabilityRelease>, onError: Response.ErrorListener) =
        get("sites/$siteId/liabilityrelease", LiabilityRelease::class.java, onSuccess, onError)

    fun getRequiredClientFields(siteId: Int, onSuccess: Response.Listener<GetRequiredClientFieldsResponse>, onError: Response.ErrorListener) =
        get("sites/$siteId/requiredclientfields", GetRequiredClientFieldsResponse::class.java, onSuccess, onError)

    fun getClientReferralTypes(siteId: Int, onSuccess: Response.Listener<GetClientReferralTypesResponse>, onError: Response.ErrorListener) =
        get("sites/$siteId/clientreferraltypes", GetClientReferralTypesResponse::class.java, onSuccess, onError)

    /**
     * Paths are joined by plain concatenation, so restApiUrl must end with a slash. For example, a
     * base ending in /api/ and site 12 give /api/sites/12/liabilityrelease.
     */
    private fun <T> get(path: String, type: Type, onSuccess: Response.Listener<T>, onError: Response.ErrorListener) {
        // Passes a null body and an empty header map, unlike the Connect calls that attach a
        // bearer token.
        requestQueue.add(GsonRequest(Method.GET, restApiUrl.toString() + path, type, null, emptyMap(), onSuccess, onError))
    }
}
