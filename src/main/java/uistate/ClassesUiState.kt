package uistate

/** A metrics screen: loading, showing [LoadedState.content], or empty after [EmptyState.error]. */
sealed class ClassesUiState<out T> {
    open val details: T? get() = null

    class LoadingState<T> : ClassesUiState<T>()

    data class LoadedState<T>(val content: T) : ClassesUiState<T>() {
        override val details: T get() = content
    }

    data class EmptyState<T>(val error: Exception, val content: T?) : ClassesUiState<T>()
}
