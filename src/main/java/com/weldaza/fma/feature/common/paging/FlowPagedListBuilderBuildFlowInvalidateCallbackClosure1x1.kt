/*
 * Rebuilds a PagedList whenever its current data source is invalidated, and sends each new list
 * into the producing flow. The callback registers itself on every source it creates, so each
 * invalidation starts the next rebuild. The latest source and list are kept between calls, and
 * release() detaches the callback when the flow closes.
 */
package com.weldaza.fma.feature.common.paging

import androidx.paging.DataSource
import androidx.paging.PagedList
import java.util.concurrent.Executor
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Builds a new [PagedList] from a fresh data source each time the current one is invalidated.
 */
internal class FlowPagedListBuilderBuildFlowInvalidateCallbackClosure1x1<K, V>(
    private val scope: ProducerScope<PagedList<V>>,
    private val builder: FlowPagedListBuilder<K, V>,
    private val notifyExecutor: Executor,
    private val fetchExecutor: Executor
) : DataSource.InvalidatedCallback {

    /**
     * Null until the first rebuild; this is the source the callback is currently registered on.
     */
    private var dataSource: DataSource<K, V>? = null

    lateinit var list: PagedList<V>

    @Suppress("UNCHECKED_CAST")
    override fun onInvalidated() {
        scope.launch(builder.fetchDispatcher) {
            // This is read before the list is replaced, so the new list starts at the old one's
            // last key. The first build uses builder.initialLoadKey.
            val initialKey = if (::list.isInitialized) list.lastKey as K? else builder.initialLoadKey
            // Detaching from the old source keeps a stale source from triggering further rebuilds.
            dataSource?.removeInvalidatedCallback(this@FlowPagedListBuilderBuildFlowInvalidateCallbackClosure1x1)
            val source = builder.dataSourceFactory.create()
            dataSource = source
            // Registering on the new source means its invalidation runs this method again.
            source.addInvalidatedCallback(this@FlowPagedListBuilderBuildFlowInvalidateCallbackClosure1x1)
            list = PagedList.Builder(source, builder.config)
                .setNotifyExecutor(notifyExecutor)
                .setFetchExecutor(fetchExecutor)
                .setBoundaryCallback(builder.boundaryCallback as PagedList.BoundaryCallback<V>?)
                .setInitialKey(initialKey)
                .build()
            FlowPagedListBuilderBuildFlowInvalidateCallbackSendNewListClosure1x1x1(
                this@FlowPagedListBuilderBuildFlowInvalidateCallbackClosure1x1, builder, scope
            ).invoke(this)
        }
    }

    fun release() {
        // Does nothing when no source was created yet.
        dataSource?.removeInvalidatedCallback(this)
    }
}
