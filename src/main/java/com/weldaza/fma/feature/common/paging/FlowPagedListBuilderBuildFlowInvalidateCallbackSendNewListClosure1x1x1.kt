/*
 * A suspend lambda object that pushes the invalidation callback's newest PagedList into the
 * producer channel of buildFlow.
 */
package com.weldaza.fma.feature.common.paging

import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

/**
 * Sends the invalidate callback's current list into the channel on the builder's notify dispatcher.
 */
internal class FlowPagedListBuilderBuildFlowInvalidateCallbackSendNewListClosure1x1x1<K, V>(
    private val invalidateCallback: FlowPagedListBuilderBuildFlowInvalidateCallbackClosure1x1<K, V>,
    private val builder: FlowPagedListBuilder<K, V>,
    private val scope: ProducerScope<PagedList<V>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The list is read before the dispatcher switch, so the list sent is the one that was
        // current when this body started.
        val list = invalidateCallback.list
        withContext(builder.notifyDispatcher) {
            scope.send(list)
        }
    }
}
