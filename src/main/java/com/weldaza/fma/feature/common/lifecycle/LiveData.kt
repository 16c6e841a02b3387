/*
 * Delivers a single LiveData value to an observer. observeOnce launches in the owner's lifecycle
 * scope and waits on getNextValue under a timeout. getNextValue suspends and registers a wrapper
 * observer, passing it the value seen before subscribing, a counter starting at zero and the
 * continuation.
 */
package com.weldaza.fma.feature.common.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun <T> LiveData<T>.getNextValue(
    observer: Observer<T>,
    lifecycleOwner: LifecycleOwner
): T? {
    return suspendCancellableCoroutine { continuation ->
        val baselineValue = this.value
        val counter = AtomicReference<Int?>(0)

        observe(
            lifecycleOwner,
            LiveDataGetNextValueWrapperClosure2x1(baselineValue, counter, observer, continuation, this)
        )
    }
}

/**
 * Waits up to the given [timeout] for the next value of this [LiveData]; if none arrives,
 * the [observer] receives the current value instead.
 */
fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>,
    timeout: Duration = Duration.ofMillis(250)
) {
    lifecycleOwner.lifecycleScope.launch {
        // The fallback also runs if getNextValue resumes with null, since the elvis cannot tell
        // that from a timeout.
        withTimeoutOrNull(timeout.toMillis()) {
            getNextValue(observer, lifecycleOwner)
        } ?: observer.onChanged(value as T)
    }
}
