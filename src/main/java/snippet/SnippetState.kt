package snippet

/** The state of the messenger page: nothing asked yet, loading, loaded ([MessengerAiSnippet]) or failed. */
sealed class SnippetState {
    object Idle : SnippetState()

    object Loading : SnippetState()

    data class Error(val error: Throwable) : SnippetState()
}
