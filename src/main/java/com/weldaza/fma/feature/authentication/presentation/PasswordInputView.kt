package com.weldaza.fma.feature.authentication.presentation

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.reformfittrainingclub.R

/** The sign-up form's password field: it checks the password requirements and shows when they are not met. */
class PasswordInputView(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    private val input = TextInputEditText(getContext()).apply {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        doAfterTextChanged { error = null }
    }

    init {
        hint = context.getString(R.string.create_account_password_hint)
        addView(input)
    }

    val passwordText: CharSequence get() = input.text ?: ""

    /** At least 8 characters with an upper- and a lower-case letter and a digit or symbol. */
    fun validate(): Boolean {
        val text = passwordText
        val valid = text.length >= 8 && text.any { it.isUpperCase() } && text.any { it.isLowerCase() } && !text.all { it.isLetter() }
        error = if (valid) null else context.getString(R.string.does_not_meet_requirements)
        return valid
    }
}
