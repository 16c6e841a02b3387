package com.weldaza.fma.feature.authentication.domain.interactor

import app.model.Jwt
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload

/** Reads the identity claims of a token's id token. */
object IdentityJwtDecoder {
    fun decode(token: AccessToken, gson: Gson): IdentityJwtPayload? =
        token.idToken?.let { Jwt.parse(it, gson, IdentityJwtPayload::class.java).payload }
}
