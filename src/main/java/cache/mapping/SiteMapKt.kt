/*
 * Copies a staff member's fields into a class cache entry, storing the passed site id as gymId.
 */
package cache.mapping

import app.model.StaffMember
import com.weldaza.fma.core.data.cache.entities.ClassCacheEntry

fun StaffMember.toSiteEntity(siteId: String): ClassCacheEntry {
    return ClassCacheEntry(
        id = id,
        gymId = siteId,
        firstName = firstName,
        lastName = lastName,
        imageUrl = imageUrl,
        bio = bio,
        isAssistant = isAssistant
    )
}
