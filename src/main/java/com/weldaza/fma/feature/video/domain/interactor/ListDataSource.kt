/*
 * Adapts a suspend function that returns a whole list to the Paging positional data source.
 * pagedListFlow puts a factory of ListDataSource into FlowPagedListBuilder with the given page
 * size. Each page request launches a coroutine in the given scope, calls load for the full list
 * and slices out the requested range. Every load is reported as Loading and then either
 * NotLoading, after its slice is delivered, or Error.
 */
package com.weldaza.fma.feature.video.domain.interactor

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import com.weldaza.fma.feature.common.paging.FlowPagedListBuilder
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The list [load] gives, as pages of [pageSize] loaded in [scope]; each load reports its state to [onStateChanged]
 * (`initial`: the first page), a failed one as [LoadState.Error].
 */
internal fun <T : Any> pagedListFlow(
    pageSize: Int,
    scope: CoroutineScope,
    onStateChanged: (initial: Boolean, state: LoadState) -> Unit,
    load: suspend () -> List<T>,
): Flow<PagedList<T>> {
    val factory = object : DataSource.Factory<Int, T>() {
        // A new data source comes from each create call, because an invalidated Paging data source
        // cannot be used again.
        override fun create(): DataSource<Int, T> = ListDataSource(scope, onStateChanged, load)
    }
    return FlowPagedListBuilder(factory, PagedList.Config.Builder().setPageSize(pageSize).build()).buildFlow()
}

private class ListDataSource<T : Any>(
    private val scope: CoroutineScope,
    private val onStateChanged: (initial: Boolean, state: LoadState) -> Unit,
    private val load: suspend () -> List<T>,
) : PositionalDataSource<T>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        load(initial = true) { items ->
            val start = computeInitialLoadPosition(params, items.size)
            callback.onResult(items.drop(start).take(computeInitialLoadSize(params, start, items.size)), start, items.size)
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        // Each range runs load again for the whole list and keeps loadSize items from
        // startPosition. A list that has since shrunk gives a short or empty page.
        load(initial = false) { items -> callback.onResult(items.drop(params.startPosition).take(params.loadSize)) }
    }

    private fun load(initial: Boolean, onLoaded: (List<T>) -> Unit) {
        scope.launch {
            onStateChanged(initial, LoadState.Loading)
            try {
                onLoaded(load())
                onStateChanged(initial, LoadState.NotLoading)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception, whether from load or from onLoaded, becomes this load's
                // Error state.
                onStateChanged(initial, LoadState.Error(e))
            }
        }
    }
}
