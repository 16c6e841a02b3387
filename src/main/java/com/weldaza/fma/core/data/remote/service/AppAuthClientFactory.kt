/*
 * Builds AppAuth AuthorizationService objects from the held context and configuration, which is
 * AppAuthConfiguration.DEFAULT unless given; each createAuthService call makes a new one.
 */
package com.weldaza.fma.core.data.remote.service

import android.content.Context
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService

open class AppAuthClientFactory(
    private val context: Context,
    private val configuration: AppAuthConfiguration = AppAuthConfiguration.DEFAULT
) {

    fun createAuthService(): AuthorizationService {
        return AuthorizationService(context, configuration)
    }
}
