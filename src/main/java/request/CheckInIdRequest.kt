/*
 * Holds one subscriber client id; equality and copying come from the data class.
 */
package request

import com.weldaza.fma.core.domain.SubscriberClientId

data class CheckInIdRequest(val subscriberClientId: SubscriberClientId)
