package snippet

sealed class MessengerAiSnippet : SnippetState() {
    /** The page that loads the messenger widget, shown over [backdrop]. */
    data class Snippet(val html: String, val backdrop: String) : MessengerAiSnippet()
}
