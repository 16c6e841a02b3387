/*
 * Forwards true for each non-null access token and false for each null one, turning token updates
 * into login-state updates.
 */
package com.weldaza.fma.core.data

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.FlowCollector

class StatusFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<AccessToken?> {
    override suspend fun emit(value: AccessToken?) {
        collector.emit(value != null)
    }
}
