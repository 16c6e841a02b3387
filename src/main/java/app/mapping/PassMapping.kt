/*
 * Converts a remote Pass to a PassDto, taking the active state from the caller rather than from
 * the pass.
 */
package app.mapping

import app.model.PassDto
import com.weldaza.fma.core.data.remote.model.Pass
import com.mindbodyonline.domain.ProgramType
import dateformat.DateFormats.ISO_DATETIME_FORMAT

/**
 * Numeric, flag and text fields default to 0, false or an empty string. The three dates, however,
 * go straight to ISO_DATETIME_FORMAT.parse and the program type to ProgramType.fromString, so null
 * and bad input behave as those calls do.
 */
fun Pass.toPass(isActive: Boolean): PassDto {
    return PassDto(
        id = id ?: 0,
        productId = productId ?: 0,
        name = name ?: "",
        isActive = isActive,
        expirationDate = ISO_DATETIME_FORMAT.parse(expirationDate),
        activatedDate = ISO_DATETIME_FORMAT.parse(activatedDate),
        paymentDate = ISO_DATETIME_FORMAT.parse(paymentDate),
        isUnlimited = isUnlimited ?: false,
        sessionsRemaining = sessionsRemaining ?: 0,
        totalSessions = totalSessions ?: 0,
        programId = programId ?: 0,
        programType = ProgramType.fromString(programType),
        siteName = siteName ?: "",
        siteId = siteId ?: 0,
        clientId = clientId ?: 0,
    )
}
