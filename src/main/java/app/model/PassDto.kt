package app.model

import com.mindbodyonline.domain.ProgramType
import java.util.Date

/**
 * A pass (membership, series or package) the user has bought.
 */
data class PassDto(
    val id: Int,
    val productId: Int,
    val name: String,
    val isActive: Boolean,
    val expirationDate: Date?,
    val activatedDate: Date?,
    val paymentDate: Date?,
    val isUnlimited: Boolean,
    val sessionsRemaining: Int,
    val totalSessions: Int,
    val programId: Int,
    val programType: ProgramType,
    val siteName: String,
    val siteId: Int,
    val clientId: Int,
)
