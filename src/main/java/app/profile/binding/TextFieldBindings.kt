/*
 * Shows a CachedResult in an auto-complete field. Visibility, the error, the helper text and the
 * enabled flag go on the layout. Next the adapter receives the options, and then the input's text
 * is set.
 */
package app.profile.binding

import android.view.View
import android.widget.AutoCompleteTextView
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.presentation.CachedResult
import com.google.android.material.textfield.TextInputLayout

fun <T> CachedResult<T>.bindTextField(
    layout: TextInputLayout,
    input: AutoCompleteTextView,
    adapter: AutoCompleteAdapter<T>
) {
    layout.visibility = if (isVisible) {
        View.VISIBLE
    } else {
        View.GONE
    }
    layout.error = error
    layout.helperText = helperText
    layout.isEnabled = isEnabled

    adapter.updateItems(options)
    // The text is set directly, with no listener or watcher passed in.
    input.setText(text)
}
