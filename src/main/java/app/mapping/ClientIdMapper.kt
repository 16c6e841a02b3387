/*
 * Converts a subscriber client ID's value into the string that ClientIdFormatter produces.
 */
package app.mapping

import com.weldaza.fma.core.domain.SubscriberClientId

fun SubscriberClientId.toPickASpotId(): String {
    return com.mindbodyonline.pickaspot.domain.ClientIdFormatter.format(value)
}
