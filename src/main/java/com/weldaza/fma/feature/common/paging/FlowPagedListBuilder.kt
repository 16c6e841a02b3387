/*
 * Turns a DataSource.Factory and a paging config into a cold Flow of PagedList. The notify and
 * fetch dispatchers default to Main and IO. Each collection opens a channelFlow and builds an
 * invalidation callback that holds the builder and executors made from both dispatchers.
 * awaitClose keeps the channel open until the collector cancels, then runs a closure that is given
 * that callback.
 */
package com.weldaza.fma.feature.common.paging

import android.annotation.SuppressLint
import androidx.paging.DataSource
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

@Suppress("MemberVisibilityCanBePrivate")
class FlowPagedListBuilder<K, V> constructor(
    internal val dataSourceFactory: DataSource.Factory<K, V>,
    internal val config: PagedList.Config,
    val initialLoadKey: K? = null,
    val boundaryCallback: PagedList.BoundaryCallback<*>? = null,
    internal var notifyDispatcher: CoroutineDispatcher = Dispatchers.Main,
    internal var fetchDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @SuppressLint("RestrictedApi")
    fun buildFlow(): Flow<PagedList<V>> {
        return channelFlow {
            val notifyExecutor = notifyDispatcher.asExecutor()
            val fetchExecutor = fetchDispatcher.asExecutor()

            val callback = FlowPagedListBuilderBuildFlowInvalidateCallbackClosure1x1(
                this@channelFlow,
                this@FlowPagedListBuilder,
                notifyExecutor,
                fetchExecutor
            )
            // This first call is made by hand and produces the initial list before any real
            // invalidation happens.
            callback.onInvalidated()

            awaitClose(FlowPagedListBuilderBuildFlowClosure1x1(callback))
        }
    }
}
