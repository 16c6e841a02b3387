/*
 * Runs the sign-in screen, sending the entered username and password to the view model and
 * reacting to what comes back. Two LiveData streams drive the UI: global settings decide which
 * third-party sign-in buttons show, and login results either finish the activity, toggle the
 * loading overlay, or are mapped to field errors, the message panel, a migration screen or a
 * dialog. Field checks also run when either input loses focus. The view binding is created once in
 * onViewCreated and handed to every handler as a parameter rather than kept in a field.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.core.data.remote.exception.LoginAttemptException
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.fma.feature.common.text.EditableHelper
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.feature.login.domain.interactor.exception.LoginValidationException
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationResult
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.connect.utils.OpenIdProvider
import customtabs.branded
import app.databinding.LoginLayoutBinding
import app.databinding.MessageBinding
import message.setMessageVisible
import message.showActionMessage
import message.showError
import message.showMessage
import app.model.GlobalSettingsEntity
import app.model.LoginState
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment(R.layout.fragment_login) {

    /**
     * Injected through Koin and scoped to this fragment, so its LiveData and validation logic stay
     * the same across the handlers below.
     */
    private val viewModel: LoginViewModel by viewModel()
    /**
     * Navigation arguments; only the username is read, to prefill the username field.
     */
    private val args: LoginFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = LoginLayoutBinding.bind(view)
        val toolbar = binding.toolbarLayout.toolbar

        toolbar.title = getString(R.string.sign_in)

        // Closes the whole host activity instead of popping the navigation back stack, and no
        // result is set, so the caller sees no success code.
        toolbar.setNavigationClickListener {
            activity?.finish()
        }
        toolbar.navigationContentDescription = getString(R.string.close)

        // Both observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and re-added on the next onViewCreated.
        viewModel.wapGlobalSettings.observe(viewLifecycleOwner) { result ->
            handleWapGlobalSettings(binding, result)
        }

        viewModel.loginResult.observe(viewLifecycleOwner) { result ->
            handleLoginResult(binding, result)
        }

        binding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            handleEditorAction(binding, actionId)
        }

        binding.usernameEditText.setOnFocusChangeListener { _, focused ->
            handleUsernameFocusChange(binding, focused)
        }

        binding.passwordEditText.setOnFocusChangeListener { _, focused ->
            handlePasswordFocusChange(binding, focused)
        }
        binding.signInButton.setOnSafeClickListener {
            submitLogin(binding, binding.messageLayout)
        }

        binding.forgotPassword.run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnSafeClickListener {
                openForgotPasswordPage()
            }
        }

        binding.createAccountButton.run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnSafeClickListener {
                navigateToCreateAccount()
            }
        }

        // Setting the text programmatically does not move focus, so the focus-loss validation
        // below is not triggered by the prefill.
        binding.usernameEditText.setText(args.username)

        // The overlay starts hidden; it is shown only after a VALIDATION_SUCCESS result arrives.
        setLoadingVisible(binding, false)

        binding.studioLogo.contentDescription = getString(
            R.string.studio_logo_narration,
            getString(R.string.app_name)
        )
    }

    private fun handleWapGlobalSettings(
        binding: LoginLayoutBinding,
        result: Result<GlobalSettingsEntity>
    ) {
        // Success shows each provider button unless its hide flag is set, and attaches its click
        // listener again on every emission. Failure hides all three. Any other result state leaves
        // the buttons as they were.
        when (result) {
            is Result.Success -> with(result.value) {
                binding.continueWithAppleButton.isVisible = !hideAppleLogin
                binding.continueWithFacebookButton.isVisible = !hideFacebookLogin
                binding.continueWithGoogleButton.isVisible = !hideGoogleLogin
                binding.continueWithAppleButton.setOnSafeClickListener {
                    navigateToOpenIdSignIn(OpenIdProvider.APPLE)
                }
                binding.continueWithGoogleButton.setOnSafeClickListener {
                    navigateToOpenIdSignIn(OpenIdProvider.GOOGLE)
                }
                binding.continueWithFacebookButton.setOnSafeClickListener {
                    navigateToOpenIdSignIn(OpenIdProvider.FACEBOOK)
                }
            }
            is Result.Failure -> {
                binding.continueWithAppleButton.isVisible = false
                binding.continueWithFacebookButton.isVisible = false
                binding.continueWithGoogleButton.isVisible = false
            }
            else -> {}
        }
    }

    private fun handleLoginResult(
        binding: LoginLayoutBinding,
        result: Result<LoginValidationResult>
    ) {
        when (result) {
            is Result.Success -> {
                handleValidationResult(binding, result.value)
            }

            is Result.Failure -> {
                handleLoginError(binding, binding.messageLayout, result.error)
            }

            else -> {}
        }
    }

    private fun handleEditorAction(binding: LoginLayoutBinding, actionId: Int): Boolean {
        // Only the Done action submits, and false is returned in every case, so the keyboard's
        // default handling for the action still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitLogin(binding, binding.messageLayout)
        }
        return false
    }

    private fun handleUsernameFocusChange(binding: LoginLayoutBinding, focused: Boolean) {
        if (!focused) {
            // The editable is cleaned in place before validation, and usernameString trims it as
            // well. The old error is cleared first, so an empty list from validateUsername leaves
            // the field without an error.
            binding.usernameEditText.text?.run { EditableHelper.clean(this) }
            clearUsernameError(binding)
            handleValidationErrors(binding, viewModel.validateUsername(usernameString(binding)))
        }
    }

    private fun handlePasswordFocusChange(binding: LoginLayoutBinding, focused: Boolean) {
        if (!focused) {
            clearPasswordError(binding)
            // The password is validated untrimmed, so a password made only of spaces is passed to
            // validatePassword as entered.
            handleValidationErrors(binding, viewModel.validatePassword(passwordString(binding)))
        }
    }

    private fun handleValidationErrors(
        binding: LoginLayoutBinding,
        results: List<LoginValidationError>
    ) {
        // Errors are applied in list order. Because each one writes a single layout's error text,
        // a later error for the same field replaces an earlier one.
        results.forEach { result ->
            handleValidationError(binding, result)
        }
    }

    private fun clearErrors(binding: LoginLayoutBinding) {
        clearUsernameError(binding)
        clearPasswordError(binding)
    }

    private fun clearUsernameError(binding: LoginLayoutBinding) {
        binding.usernameLayout.error = null
    }

    private fun clearPasswordError(binding: LoginLayoutBinding) {
        binding.passwordLayout.error = null
    }

    private fun handleValidationResult(
        binding: LoginLayoutBinding,
        result: LoginValidationResult
    ) {
        // Field errors are cleared on every successful result, before the result value is checked.
        clearErrors(binding)
        when (result) {
            // AUTHORIZATION_SUCCESS hides the overlay and finishes with RESULT_OK.
            // VALIDATION_SUCCESS only shows the overlay and waits for a later emission. Any other
            // value changes nothing beyond the cleared errors.
            LoginValidationResult.AUTHORIZATION_SUCCESS -> {
                setLoadingVisible(binding, visible = false)
                finishWithSuccess()
            }

            LoginValidationResult.VALIDATION_SUCCESS -> setLoadingVisible(binding, visible = true)
            else -> {}
        }
    }

    private fun handleValidationError(
        binding: LoginLayoutBinding,
        result: LoginValidationError
    ) {
        // Only the two presence errors have text here; every other validation error is ignored by
        // this screen.
        when (result) {
            LoginValidationError.ERROR_USERNAME_PRESENCE -> binding.usernameLayout.error =
                getString(R.string.validation_email_missing)
            LoginValidationError.ERROR_PASSWORD_PRESENCE -> binding.passwordLayout.error =
                getString(R.string.validation_password_missing)
            else -> {}
        }
    }

    private fun usernameString(binding: LoginLayoutBinding): String {
        return binding.usernameEditText.text.toString().trim()
    }

    private fun passwordString(binding: LoginLayoutBinding): String {
        return binding.passwordEditText.text.toString()
    }

    private fun handleLoginError(
        binding: LoginLayoutBinding,
        messageLayoutBinding: MessageBinding,
        throwable: Throwable
    ) {
        // Stale field errors are removed first, so only errors belonging to this failure remain
        // visible.
        clearErrors(binding)

        when (throwable) {
            is LoginValidationException -> handleValidationErrors(binding, throwable.validations)
            is LoginAttemptException -> {
                // Each login state from the attempt exception picks one reaction: navigate, show a
                // dialog, show a message, or, for LoginErrorLocked and unlisted states, nothing.
                when (val loginState = throwable.loginState) {
                    is LoginState.LoginErrorMigrationRequired -> {
                        navigateToMigration(loginState)
                    }
                    is LoginState.LoginErrorManualMigrationRequired -> {
                        showManualMigrationDialog()
                    }
                    is LoginState.LoginErrorAttempt -> {
                        messageLayoutBinding.showMessage(
                            R.string.login_error_invalid_login_title,
                            R.string.login_error_invalid_login
                        )
                    }
                    LoginState.LoginErrorInvalid -> {
                        messageLayoutBinding.showMessage(
                            R.string.login_error_account_locked_title,
                            R.string.login_error_account_locked
                        )
                    }
                    is LoginState.LoginErrorUnknown -> {
                        messageLayoutBinding.showMessage(
                            R.string.generic_error_message_header,
                            R.string.generic_error_message_sub_header
                        )
                    }
                    LoginState.LoginErrorLocked -> {
                    }
                    LoginState.LoginErrorNetwork -> {
                        // Shows the message with an action button that calls
                        // onSendVerifyLinkClicked with the same bindings, so the username is read
                        // again at the moment of the tap.
                        messageLayoutBinding.showActionMessage(
                            R.string.login_error_unverified_title,
                            R.string.login_error_unverified_subhead,
                            false
                        ) { onSendVerifyLinkClicked(binding, messageLayoutBinding) }
                    }
                    else -> {}
                }
            }
            else -> {
                // Any other throwable goes to the message panel's generic error display.
                messageLayoutBinding.showError(throwable)
            }
        }

        // Runs after every branch above, so a failed login never leaves the loading overlay
        // showing.
        setLoadingVisible(binding, visible = false)
    }

    // Requests a new verification e-mail for the entered username
    private val onSendVerifyLinkClicked = { binding: LoginLayoutBinding, messageLayoutBinding: MessageBinding ->
        viewModel.sendVerificationEmail(usernameString(binding)).observe(viewLifecycleOwner) { result ->
            handleVerificationEmailResult(binding, messageLayoutBinding, result)
        }
        Unit
    }

    /**
     * On success the message panel is hidden and a confirmation snackbar appears; on failure the
     * panel stays and an error snackbar appears. Each tap of the action observes a new LiveData
     * returned by sendVerificationEmail, so each tap gets its own callback.
     */
    private fun handleVerificationEmailResult(binding: LoginLayoutBinding, messageLayoutBinding: MessageBinding, result: Result<*>) {
        when (result) {
            is Result.Success -> {
                messageLayoutBinding.setMessageVisible(false)
                Snackbar.make(binding.rootView, R.string.login_email_sent, Snackbar.LENGTH_SHORT).show()
            }

            is Result.Failure -> {
                Snackbar.make(binding.rootView, R.string.login_verification_email_error, Snackbar.LENGTH_SHORT).show()
            }

            else -> {}
        }
    }

    private fun navigateToMigration(entity: LoginState.LoginErrorMigrationRequired) {
        // Copies the four identity fields from the login state into MigrationParam for the
        // migration destination.
        findNavController().navigate(
            LoginFragmentDirections.toMigration(
                param = MigrationParam(
                    username = entity.username,
                    firstName = entity.firstName,
                    lastName = entity.lastName,
                    countryCode = entity.countryCode
                )
            )
        )
    }

    private fun navigateToCreateAccount() {
        findNavController().navigate(
            LoginFragmentDirections.toCreateAccount()
        )
    }

    private fun submitLogin(binding: LoginLayoutBinding, messageLayoutBinding: MessageBinding) {
        // The old message is hidden before the new attempt. login returns nothing here; its
        // outcome arrives later through the loginResult observer.
        messageLayoutBinding.setMessageVisible(false)
        viewModel.login(
            usernameString(binding),
            passwordString(binding)
        )
    }

    private fun setLoadingVisible(binding: LoginLayoutBinding, visible: Boolean) {
        binding.loadingOverlay.root.isVisible = visible
    }

    private fun finishWithSuccess() {
        // If the fragment is no longer attached, activity is null and neither the result nor the
        // finish happens.
        activity?.let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    private fun openForgotPasswordPage() {
        // Does nothing when the fragment has no context. The page address comes from the view
        // model, and the tab is styled by the branded extension.
        context?.let { context ->
            CustomTabsIntent.Builder()
                .branded(context)
                .build()
                .launchUrl(context, viewModel.forgotPasswordUri)
        }
    }

    private fun showManualMigrationDialog() {
        // The dialog can be dismissed by back or an outside tap. The negative button has no
        // listener and only closes the dialog. The positive button leads to account creation.
        context?.let { context ->
            AlertDialog.Builder(context)
                .setMessage(getString(R.string.manual_migration_message))
                .setPositiveButton(
                    R.string.create_account,
                    ::onCreateAccountConfirmed
                )
                .setCancelable(true)
                .setNegativeButton(R.string.cancel_button, null)
                .create()
                .show()
        }
    }

    /**
     * The button index is not used; any positive click dismisses the dialog and then navigates.
     */
    private fun onCreateAccountConfirmed(di: DialogInterface, i: Int) {
        di.dismiss()
        navigateToCreateAccount()
    }

    private fun navigateToOpenIdSignIn(
        openIdProvider: OpenIdProvider
    ) {
        // Passes the chosen provider and the same sign-in title used on this screen's toolbar to
        // the OpenID destination.
        findNavController().navigate(
            LoginFragmentDirections.toOpenIdSignIn(
                openIdProvider = openIdProvider,
                title = getString(R.string.sign_in)
            )
        )
    }
}
