/*
 * Declares one synchronous accessor that returns the current Endpoint.
 */
package remote.service

import com.mindbodyonline.connect.utils.Endpoint

interface EndpointProvider {
    fun getEndpoint(): Endpoint
}
