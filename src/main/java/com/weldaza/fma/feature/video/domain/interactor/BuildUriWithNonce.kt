package com.weldaza.fma.feature.video.domain.interactor

import android.net.Uri
import app.model.AsyncFunction
import java.util.UUID

/** The livestream link [url] with a one-time `nonce` parameter, so that each join opens a fresh session. */
class BuildUriWithNonce : AsyncFunction<String, String> {
    override suspend fun invoke(params: String?): String =
        Uri.parse(checkNotNull(params) { "No url provided" }).buildUpon()
            .appendQueryParameter("nonce", UUID.randomUUID().toString())
            .build()
            .toString()
}
