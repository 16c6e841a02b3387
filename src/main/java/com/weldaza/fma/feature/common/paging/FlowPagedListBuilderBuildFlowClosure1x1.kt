package com.weldaza.fma.feature.common.paging

/** Stops listening for invalidations once the flow is closed. */
internal class FlowPagedListBuilderBuildFlowClosure1x1<K, V>(
    private val callback: FlowPagedListBuilderBuildFlowInvalidateCallbackClosure1x1<K, V>
) : () -> Unit {
    override fun invoke() = callback.release()
}
