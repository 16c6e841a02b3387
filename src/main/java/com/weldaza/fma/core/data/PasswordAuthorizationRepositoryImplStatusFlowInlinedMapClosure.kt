/*
 * Turns a flow of optional access tokens into a flow of booleans by collecting the source through
 * a StatusFlowCollector that wraps the downstream collector.
 */
package com.weldaza.fma.core.data

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PasswordAuthorizationRepositoryImplStatusFlowInlinedMapClosure(
    private val source: Flow<AccessToken?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(StatusFlowCollector(collector))
    }
}
