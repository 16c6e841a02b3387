/*
 * Wraps the raw value of a cached assignable id as a subscriber client check-in id.
 */
package app.mapping3

import com.weldaza.fma.core.data.cache.entities.ClientAssignableId
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

fun ClientAssignableId.toCheckInId(): SubscriberClientCheckInId = SubscriberClientCheckInId.fromValue(value)
