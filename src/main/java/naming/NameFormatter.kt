package naming

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo

object NameFormatter {
    /** The user's first and last name, each shown as "N/A" when missing. */
    fun formatName(info: UserIdentityInfo): String =
        "${info.firstName.ifBlank { "N/A" }} ${info.lastName.ifBlank { "N/A" }}"
}
