/*
 * Either a named site category of one program type, or an AutoPay entry for a gym.
 */
package app.model

import com.mindbodyonline.domain.ProgramType

sealed class CategoryFilter {
    data class SiteCategory(
        val id: Long,
        val gymId: Long,
        val name: String,
        val type: ProgramType
    ) : CategoryFilter()

    data class AutoPay(
        val gymId: Long,
    ) : CategoryFilter()

}
