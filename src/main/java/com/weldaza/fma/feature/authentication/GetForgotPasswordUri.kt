package com.weldaza.fma.feature.authentication

import android.net.Uri
import app.model.Invokable

/** The identity server's page for resetting a forgotten password. */
class GetForgotPasswordUri(
    private val authBaseUrl: Uri
) : Invokable<Unit, Uri> {
    override fun invoke(param: Unit?): Uri =
        authBaseUrl.buildUpon().appendPath("Account").appendPath("ForgotPassword").build()
}
