package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.connect.utils.Endpoint
import datasource.EnvironmentManager
import network.NetworkConfig

class EndpointProvider : EnvironmentManager {
    override fun getEndpoint(): Endpoint = NetworkConfig.getEndpoint()
}
