package com.weldaza.fma.core.feature.auth.data.cache.service

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.FlowCollector

class AnonymousUserTokenMapCollector(
    private val collector: FlowCollector<AccessToken?>,
    private val storage: AnonymousUserTokenStorage,
) : FlowCollector<AccessToken?> {
    // A missing token is replaced by the one held in the storage's token cache
    override suspend fun emit(value: AccessToken?) {
        // A token cache is built anew from storage for each null value; non-null tokens pass
        // through unchanged.
        collector.emit(value ?: storage.createTokenCache().getToken())
    }
}
