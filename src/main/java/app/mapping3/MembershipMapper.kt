/*
 * Converts a cached pass into the pass model. The three stored date strings are parsed with the
 * ISO datetime format, and the program type string is converted via fromString.
 */
package app.mapping3

import app.model.PassDto
import com.weldaza.fma.core.data.cache.entities.PassEntity
import com.mindbodyonline.domain.ProgramType.fromString
import dateformat.DateFormats.ISO_DATETIME_FORMAT

/**
 * Only non-null date strings are parsed; null ones stay null.
 */
fun PassEntity.toMembership(): PassDto = PassDto(
    id = this.id,
    productId = this.productId,
    name = this.name,
    isActive = this.isActive,
    expirationDate = this.expirationDate?.let { ISO_DATETIME_FORMAT.parse(it) },
    activatedDate = this.activatedDate?.let { ISO_DATETIME_FORMAT.parse(it) },
    paymentDate = this.paymentDate?.let { ISO_DATETIME_FORMAT.parse(it) },
    isUnlimited = this.isUnlimited,
    sessionsRemaining = this.sessionsRemaining,
    totalSessions = this.totalSessions,
    programId = this.programId,
    programType = fromString(this.programType),
    siteName = this.siteName,
    siteId = this.siteId,
    clientId = this.clientId
)
