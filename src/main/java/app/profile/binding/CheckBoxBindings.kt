/*
 * Applies a CheckBoxState to a CheckBox and its TextInputLayout. Visibility, the enabled flag and
 * the error go on the layout, and the checked value goes on the box through setCheckedWithListener
 * with the listener supplied.
 */
package app.profile.binding

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.weldaza.fma.feature.common.view.setCheckedWithListener
import com.weldaza.fma.feature.profile.presentation.CheckBoxState
import com.google.android.material.textfield.TextInputLayout

fun CheckBoxState.bindCheckBoxField(
    layout: TextInputLayout,
    input: CheckBox,
    onCheckChangeListener: CompoundButton.OnCheckedChangeListener
) {
    layout.visibility = if (isVisible) {
        View.VISIBLE
    } else {
        // A hidden field is set to GONE rather than INVISIBLE, so it takes up no space in the
        // layout.
        View.GONE
    }
    layout.isEnabled = isEnabled
    layout.error = error
    input.setCheckedWithListener(onCheckChangeListener, isChecked)
}
