package analytics2

import app.favorites.AuthRepository
import org.koin.core.context.GlobalContext

/** The kind of user analytics events are sent for: signed in or not. */
object UserSession {
    val instance get() = this

    val userType: String
        get() = if (GlobalContext.get().get<AuthRepository>().isLoggedIn()) "member" else "guest"

    val user get() = userType
}
