package app.mapping3

import app.model.PassDto
import com.weldaza.fma.core.data.cache.entities.PassEntity
import com.mindbodyonline.domain.ProgramType.fromString
import dateformat.DateFormats.ISO_DATETIME_FORMAT

fun PassEntity.toMembership(): PassDto = PassDto(
    id = this.id,
    productId = this.productId,
    name = this.name,
    isActive = this.isActive,
    expirationDate = ISO_DATETIME_FORMAT.parse(this.expirationDate),
    activatedDate = ISO_DATETIME_FORMAT.parse(this.activatedDate),
    paymentDate = ISO_DATETIME_FORMAT.parse(this.paymentDate),
    isUnlimited = this.isUnlimited,
    sessionsRemaining = this.sessionsRemaining,
    totalSessions = this.totalSessions,
    programId = this.programId,
    programType = fromString(this.programType),
    siteName = this.siteName,
    siteId = this.siteId,
    clientId = this.clientId
)
