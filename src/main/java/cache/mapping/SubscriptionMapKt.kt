/*
 * Copies a pass into a cached pass row for the given user, turning its dates into text and its
 * program type into the enum name.
 */
package cache.mapping

import app.model.PassDto
import com.weldaza.fma.core.data.cache.entities.PassEntity
import dateformat.DateFormats

/**
 * Each of the three dates is formatted with the ISO datetime format only when present, so a null
 * date stays null in the row.
 */
fun PassDto.toSubscriptionEntity(userId: String): PassEntity {
    return PassEntity(
        id = id,
        productId = productId,
        name = name,
        isActive = isActive,
        expirationDate = expirationDate?.let { DateFormats.ISO_DATETIME_FORMAT.format(it) },
        activatedDate = activatedDate?.let { DateFormats.ISO_DATETIME_FORMAT.format(it) },
        paymentDate = paymentDate?.let { DateFormats.ISO_DATETIME_FORMAT.format(it) },
        isUnlimited = isUnlimited,
        sessionsRemaining = sessionsRemaining,
        totalSessions = totalSessions,
        programId = programId,
        programType = programType.name,
        siteName = siteName,
        siteId = siteId,
        clientId = clientId,
        userId = userId
    )
}
