package checkout

import android.os.Handler
import app.location.CredentialsManager
import app.pos.checkout.SubscriberLocationSource

/** The selected location, reported on the calling thread when no [handler] is given. */
class SubscriberLocationRepository(credentialsManager: CredentialsManager, handler: Handler?) :
    SubscriberLocationSource(credentialsManager, handler)
