/*
 * Makes a Material autocomplete field pick-only. Typing is disabled by forcing the input type to
 * none, filtering accepts any text, and gaining focus hides the keyboard and opens the list. The
 * internal focus listener stays installed, and a caller's listener is chained ahead of it rather
 * than replacing it.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import com.weldaza.fma.feature.common.view.hideKeyboard
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import androidx.appcompat.R

class NoInputAutocompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.autoCompleteTextViewStyle
) : MaterialAutoCompleteTextView(context, attrs, defStyleAttr) {

    /**
     * The listener acts on this field rather than on v, and losing focus does nothing, so this
     * code opens the dropdown but never closes it.
     */
    private val _focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            hideKeyboard()
            showDropDown()
        }
    }

    init {
        // Calls super directly so the internal listener is in place even when no caller ever sets
        // one.
        super.setOnFocusChangeListener(_focusChangeListener)
    }

    /**
     * Returning true lets the dropdown open with empty text and show the full list.
     */
    override fun enoughToFilter(): Boolean {
        return true
    }

    override fun setInputType(type: Int) {
        // Any requested type, including one from XML attributes, is replaced with TYPE_NULL so the
        // field takes no typed input.
        super.setInputType(InputType.TYPE_NULL)
    }

    // A caller's listener runs first, then the one that opens the dropdown
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
        // Clearing the listener falls back to the internal one instead of removing focus handling.
        if (l == null) {
            super.setOnFocusChangeListener(_focusChangeListener)
        } else {
            super.setOnFocusChangeListener { v, hasFocus ->
                l.onFocusChange(v, hasFocus)
                _focusChangeListener.onFocusChange(v, hasFocus)
            }
        }
    }
}
