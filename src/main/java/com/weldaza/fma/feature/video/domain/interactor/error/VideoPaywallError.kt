package com.weldaza.fma.feature.video.domain.interactor.error

/** The studio's videos need a purchase the user has not made. */
class VideoPaywallError(cause: Throwable) : Exception(cause)
