package com.weldaza.fma.feature.common.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Passes the first value after [baselineValue] to [observer] and the continuation, then stops observing.
 */
internal class LiveDataGetNextValueWrapperClosure2x1<T>(
    private val baselineValue: T?,
    private val counter: AtomicReference<Int?>,
    private val observer: Observer<T>,
    private val continuation: CancellableContinuation<T?>,
    private val liveData: LiveData<T>
) : Observer<T> {

    override fun onChanged(value: T) {
        val count = counter.get() ?: return
        counter.set(count + 1)
        // observing replays the value held when it started
        if (count == 0 && baselineValue != null && value === baselineValue && continuation.isActive) return
        liveData.removeObserver(this)
        counter.set(null)
        if (continuation.isActive) {
            observer.onChanged(value)
            continuation.resume(value)
        }
    }
}
