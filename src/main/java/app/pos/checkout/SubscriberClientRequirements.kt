package app.pos.checkout

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo

/** What a checkout requires of the client: the required info that [getSubscriberClientHasRequiredInfo] checks. */
class SubscriberClientRequirements(onInvalid: (() -> Unit)?, getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo)
