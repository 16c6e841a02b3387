package com.weldaza.fma.core.functional

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** The Java-style `Transformations.map(source, function)` that lifecycle 2.6+ only offers as the `map` extension. */
object Transformations {
    fun <X, Y> map(source: LiveData<X>, mapFunction: Function<in X, out Y>): LiveData<Y> = source.map { mapFunction.apply(it) }
}

/** [Transformations.map] as an extension; the mapper is not called before the source has a value. */
@Suppress("UNCHECKED_CAST")
fun <X, Y> LiveData<out X?>.map(mapFunction: Function<in X, out Y>): LiveData<Y> =
    Transformations.map(this as LiveData<X>, mapFunction)
