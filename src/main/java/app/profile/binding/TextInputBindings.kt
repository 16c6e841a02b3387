/*
 * Applies a TextInputState to a TextInputEditText and its TextInputLayout. Visibility, the enabled
 * flag and the error go on the layout, and the text is written through setTextWithWatcher with the
 * watcher supplied.
 */
package app.profile.binding

import android.text.TextWatcher
import android.view.View
import com.weldaza.fma.feature.common.view.setTextWithWatcher
import com.weldaza.fma.feature.profile.presentation.TextInputState
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

fun TextInputState.bindTextInput(
    layout: TextInputLayout,
    input: TextInputEditText,
    textWatcherAdapter: TextWatcher
) {
    layout.visibility = if (isVisible) {
        View.VISIBLE
    } else {
        // A hidden input collapses with GONE instead of keeping its space.
        View.GONE
    }
    layout.isEnabled = isEnabled
    layout.error = error
    input.setTextWithWatcher(textWatcherAdapter, text)
}
