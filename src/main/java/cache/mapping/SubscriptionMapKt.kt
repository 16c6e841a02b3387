package cache.mapping

import app.model.PassDto
import com.weldaza.fma.core.data.cache.entities.PassEntity
import dateformat.DateFormats

fun PassDto.toSubscriptionEntity(userId: String): PassEntity {
    return PassEntity(
        id = id,
        siteId = siteId,
        name = name,
        isRecurring = isRecurring,
        expirationDate = DateFormats.ISO_DATETIME_FORMAT.format(expirationDate),
        activatedDate = DateFormats.ISO_DATETIME_FORMAT.format(activatedDate),
        paymentDate = DateFormats.ISO_DATETIME_FORMAT.format(paymentDate),
        isActive = isActive,
        totalVisits = totalVisits,
        visitsUsed = visitsUsed,
        visitsRemaining = visitsRemaining,
        programType = programType.name,
        description = description,
        classId = classId,
        accountId = accountId,
        userId = userId
    )
}
