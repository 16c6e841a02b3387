/*
 * Represents a button's action as either the Unset object or a UrlButton holding a label and URL
 * template.
 */
package app.model

sealed class ButtonAction {

    object Unset : ButtonAction()

    data class UrlButton(
        val buttonLabel: String,
        val urlTemplate: String,
    ) : ButtonAction() {

        override fun toString(): String {
            return "FmxEnabled(buttonLabel=$buttonLabel, urlTemplate=$urlTemplate)"
        }
    }
}
