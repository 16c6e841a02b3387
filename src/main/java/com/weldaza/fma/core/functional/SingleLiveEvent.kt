package com.weldaza.fma.core.functional

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is delivered once, to one observer,
 * and not again after a configuration change.
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {

    /**
     * Set by setValue and cleared by the first observer that receives the value.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only the first observer to see a new value clears the flag and gets it. Others, and
        // re-delivery after a configuration change, are skipped.
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        // The flag is raised before dispatch, so the observers that super.setValue calls see it.
        pending.set(true)
        super.setValue(value)
    }
}

typealias EventLiveData<T> = SingleLiveEvent<T>
