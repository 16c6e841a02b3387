/*
 * Every other function here delegates to asResultFlow. catch only sees exceptions from upstream,
 * so an exception thrown in a downstream collector still propagates. After emitting a Failure, the
 * flow completes.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Wraps each value of this flow in [Result2.Success]; an upstream exception ends it with a [Result2.Failure]. */
fun <T> Flow<T>.asResultFlow(): Flow<Result2<T>> =
    map<T, Result2<T>> { Result2.Success(it) }.catch { emit(Result2.Failure(it)) }

fun <T> Flow<T>.toResultFlow() = asResultFlow()

fun <T> Flow<T>.toComposeResult() = asResultFlow()

fun <T> Flow<T>.asComposeResultFlow() = asResultFlow()

fun <T> Flow<T>.composeResult() = asResultFlow()

/**
 * The JvmName is needed because this function and the composeResult extension would both compile
 * to a static composeResult(Flow) and clash on the JVM.
 */
@JvmName("composeResultOf")
fun <T> composeResult(flow: Flow<T>) = flow.asResultFlow()

fun <T> Flow<T>.flowCompose() = asResultFlow()

fun <T> Flow<T>.flowComposeResult() = asResultFlow()

@JvmName("flowComposeResultOf")
fun <T> flowComposeResult(flow: Flow<T>) = flow.asResultFlow()

fun <T> Flow<T>.safeCompose() = asResultFlow()
