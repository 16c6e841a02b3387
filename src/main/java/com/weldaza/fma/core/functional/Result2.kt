package com.weldaza.fma.core.functional

/**
 * The outcome of an operation: a [Success] value or the [Failure] that ended it.
 */
sealed class Result2<out T> {

    data class Success<out T>(val value: T) : Result2<T>() {
        val data: T get() = value
    }

    data class Failure(val error: Throwable) : Result2<Nothing>() {
        val throwable: Throwable get() = error
        val exception: Throwable get() = error
    }

    typealias Error = Failure

    companion object {
        fun <T> success(value: T): Result2<T> = Success(value)

        fun failure(error: Throwable): Result2<Nothing> = Failure(error)

        fun error(error: Throwable): Result2<Nothing> = Failure(error)
    }
}
