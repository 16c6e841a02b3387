package app.model

import com.mindbodyonline.domain.ProgramType

sealed class AutopayOption {
    data class SiteCategory(
        val id: Long,
        val gymId: Long,
        val name: String,
        val type: ProgramType
    ) : AutopayOption()

    data class AutoPay(
        val gymId: Long,
    ) : AutopayOption()

}
