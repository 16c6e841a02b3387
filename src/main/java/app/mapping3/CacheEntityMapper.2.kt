package app.mapping3

import app.model.StaffEntity
import com.weldaza.fma.core.data.cache.entities.ClassCacheEntry

fun ClassCacheEntry.toEntityModel(): StaffEntity {
    return StaffEntity(
        id = id,
        firstName = firstName,
        bio = bio,
        imageUrl = imageUrl,
        lastName = lastName,
        isAssistant = isAssistant
    )
}
