/*
 * Answer telling whether a site's subscriber has a consumer identity.
 */
package com.weldaza.fma.core.data.remote.model

data class GetSubscriberInfoResponse(val hasConsumerIdentity: Boolean? = null)
