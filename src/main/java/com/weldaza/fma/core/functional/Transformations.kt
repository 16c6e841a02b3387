package com.weldaza.fma.core.functional

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** The Java-style `Transformations.map(source, function)` that lifecycle 2.6+ only offers as the `map` extension. */
object Transformations {
    fun <X, Y> map(source: LiveData<X>, mapFunction: Function<X, Y>): LiveData<Y> = source.map { mapFunction.apply(it) }
}
