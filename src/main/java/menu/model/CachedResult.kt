package menu.model

import app.model.UserProfile2
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

/**
 * The signed-in user shown at the top of the "More" menu, if any.
 */
sealed class CachedResult {
    object Empty : CachedResult()

    data class Data(
        val data: UserProfile2,
        val menuItems: SubscriberClientCheckInId?
    ) : CachedResult()
}
