/*
 * Returns the connect user profile URI straight from the repository's getConnectUri, and ignores
 * the Unit parameter even when null.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.net.Uri
import app.favorites.ConnectRepository
import app.model.Invokable

class GetConnectUserProfileUri(
    private val connectUserProfileRepository: ConnectRepository
) : Invokable<Unit, Uri> {
    override operator fun invoke(param: Unit?): Uri {
        return connectUserProfileRepository.getConnectUri()
    }
}
