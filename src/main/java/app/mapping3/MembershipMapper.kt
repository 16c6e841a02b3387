package app.mapping3

import app.model.PassDto
import com.weldaza.fma.core.data.cache.entities.PassEntity
import com.mindbodyonline.domain.ProgramType.fromString
import dateformat.DateFormats.ISO_DATETIME_FORMAT

fun PassEntity.toMembership(): PassDto = PassDto(
    id = this.id,
    siteId = this.siteId,
    name = this.name,
    isRecurring = this.isRecurring,
    expirationDate = ISO_DATETIME_FORMAT.parse(this.expirationDate),
    activatedDate = ISO_DATETIME_FORMAT.parse(this.activatedDate),
    paymentDate = ISO_DATETIME_FORMAT.parse(this.paymentDate),
    isActive = this.isActive,
    totalVisits = this.totalVisits,
    visitsUsed = this.visitsUsed,
    visitsRemaining = this.visitsRemaining,
    programType = fromString(this.programType),
    description = this.description,
    classId = this.classId,
    accountId = this.accountId
)
