/*
 * Supplies the endpoint by asking NetworkConfig on every call, so callers see whatever it returns
 * at that moment.
 */
package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.connect.utils.Endpoint
import remote.service.EndpointProvider as EnvironmentManager
import network.NetworkConfig

class EndpointProvider : EnvironmentManager {
    override fun getEndpoint(): Endpoint = NetworkConfig.getEndpoint()
}
