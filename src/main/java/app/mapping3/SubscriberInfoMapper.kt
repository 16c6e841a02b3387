/*
 * Wraps the response's consumer-identity flag, treating null as false.
 */
package app.mapping3

import app.model.ConsumerIdentityFlag
import com.weldaza.fma.core.data.remote.model.GetSubscriberInfoResponse

fun GetSubscriberInfoResponse.toSubscriberInfo(): ConsumerIdentityFlag =
    ConsumerIdentityFlag(this.hasConsumerIdentity ?: false)
