/*
 * Maps the optional remote live-edit config to a ButtonAction and back.
 */
package app.mapping3

import app.model.ButtonAction
import com.weldaza.fma.core.data.remote.model.GymLiveEdit

fun GymLiveEdit?.toLiveEditState(enableFitmetrixConfig: Boolean): ButtonAction {
    // A false flag or a missing config both give Unset; otherwise a null url or button name
    // becomes an empty string.
    if (!enableFitmetrixConfig || this == null)  {
        return ButtonAction.Unset
    }

    return ButtonAction.UrlButton(
        urlTemplate = this.fitmetrixUrl ?: "",
        buttonLabel = this.buttonName ?: ""
    )
}

fun ButtonAction.toLiveEdit(): GymLiveEdit? {
    return when (this) {
        is ButtonAction.UrlButton -> GymLiveEdit(
            null,
            fitmetrixUrl = this.urlTemplate,
            buttonName = this.buttonLabel,
        )
        // Unset maps back to a null live edit.
        ButtonAction.Unset -> null
    }
}
