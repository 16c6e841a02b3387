package models

import android.os.Parcelable
import com.weldaza.fma.core.domain.SubscriberClientId
import kotlinx.parcelize.Parcelize

/** Where the selected user stands at a location just picked: whether they can book there as its client. */
sealed class SubscriberClientState : Parcelable {
    /** No one is signed in; [reauthRequested] when a forced logout happened on the way. */
    @Parcelize
    data class Unavailable(val reauthRequested: Boolean) : SubscriberClientState()

    /** The user has no client record at the location's site. */
    @Parcelize
    object None : SubscriberClientState()

    /** The client's required info is missing and can't be completed in the app. */
    @Parcelize
    object Blocked : SubscriberClientState()

    /** The client's required info is missing; the user can complete it. */
    @Parcelize
    object Pending : SubscriberClientState()

    @Parcelize
    data class Selected(val userId: SubscriberClientId) : SubscriberClientState()

    typealias Success = Selected
    typealias Missing = None
    typealias ForcedLogout = Unavailable
    typealias Default = None
}
