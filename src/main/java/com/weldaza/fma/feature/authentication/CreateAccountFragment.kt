/*
 * A two-step account creation screen. In the first step the email is validated and checked against
 * existing users. In the second step the email field is locked, and the password, names and
 * country are validated and sent as a registration request. The view model supplies the country
 * list, the current step and the network calls; the fragment observes them with the view lifecycle
 * and swaps the Next button's handler whenever the step changes. Field errors are routed to the
 * matching input layout, other failures open one tagged error dialog, and success shows a
 * CheckYourEmailDialog whose close callback navigates to the main screen.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.CreateAccountBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.model.CountryEntity
import account.CreateAccountError
import account.FieldValidationError
import registration.CreateAccountRequest
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.authentication.domain.UserExistsResponse
import com.weldaza.fma.feature.authentication.domain.exception.CreateAccountException
import com.weldaza.fma.feature.authentication.presentation.CreateAccountStep
import com.weldaza.fma.feature.authentication.presentation.mapper.getRegistrationValidationMessage
import com.weldaza.fma.feature.common.navigation.setupWithNavControllerTopDestinations
import com.weldaza.fma.feature.common.view.hideKeyboard
import com.weldaza.fma.feature.common.view.setOnSafeClickListener as setOnThrottledClickListener
import com.weldaza.fma.feature.common.view.showKeyboard
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialog
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.profile.presentation.mapper.toCountryOptions
import com.weldaza.reformfittrainingclub.R
import com.newrelic.agent.android.instrumentation.Instrumented
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
@Instrumented
class CreateAccountFragment : Fragment(R.layout.fragment_create_account) {

    /**
     * Set only between onViewCreated and onDestroyView; helpers read it with safe calls, so after
     * the view is gone they do nothing and verifyFields returns false.
     */
    private var binding: CreateAccountBinding? = null

    private val viewModel: CreateAccountViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local bind is what the observers below capture; the field is assigned only at the
        // end of this method.
        val bind = CreateAccountBinding.bind(view).apply {
            toolbarLayout.toolbar.apply {
                title = getString(R.string.create_account)
            }.setupWithNavControllerTopDestinations(findNavController())
            // IME Next on the email field presses Next only when the field has text and the button
            // is enabled; returning false leaves the default IME handling in place.
            email.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT && v.text.isNotEmpty() &&
                    buttonNext.isEnabled
                ) {
                    buttonNext.performClick()
                }
                false
            }
            // Each field's error is cleared as soon as the user edits it, so a stale message never
            // sits over corrected input.
            firstName.doAfterTextChanged { firstNameInputLayout.error = null }
            lastName.doAfterTextChanged { lastNameInputLayout.error = null }
            country.doAfterTextChanged { countryLayout.error = null }
            // Hiding the keyboard on tap keeps it from covering the country dropdown.
            country.setOnClickListener { view ->
                countryLayout.error = null
                view.hideKeyboard()
            }
            countryLayout.setEndIconOnClickListener { view ->
                view.hideKeyboard()
                country.showDropDown()
            }
            // Next on the last name skips normal focus movement and opens the country dropdown
            // instead; returning true consumes the action.
            lastName.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        lastName.hideKeyboard()
                        lastName.clearFocus()
                        country.showDropDown()
                        true
                    }
                    else -> false
                }
            }
        }
        showLoading(true)
        viewModel.countries.observe(viewLifecycleOwner) { result ->
            showLoading(false)
            when (result) {
                is Result.Success -> {
                    // Built lazily on first access; a fresh adapter is created and attached each
                    // time a successful country list is delivered.
                    val adapter by lazy(LazyThreadSafetyMode.NONE) {
                        AutoCompleteAdapter(
                            layoutInflater,
                            R.layout.autocomplete_row,
                            0,
                            ArrayList<CountryEntity>(),
                            null,
                            0.0
                        )
                    }
                    bind.country.setAdapter(adapter)
                    // The same adapter also validates the typed country text.
                    bind.country.setValidator(adapter)
                    adapter.setItems(result.value.toCountryOptions())
                    // When the view model finds a matching country, its text is prefilled, with
                    // filtering enabled by the second argument.
                    viewModel.findMatchingCountry(result.value)
                        ?.let { bind.country.setText(it.toString(), true) }
                }
                is Result.Failure -> {
                    // Without a country list the form cannot be completed, so the screen is left.
                    findNavController().popBackStack()
                }
            }
        }
        viewModel.currentStep.observe(viewLifecycleOwner) { step ->
            when (step) {
                // Step one: the email stays editable and Next runs the existing-user check.
                CreateAccountStep.Step1 -> {
                    bind.progressBar.isVisible = false
                    bind.email.isEnabled = true
                    bind.buttonNext.setOnThrottledClickListener {
                        handleStepOne()
                    }
                }
                CreateAccountStep.Step2 -> {
                    // email.isEnabled is what verifyFields uses to tell the steps apart, so
                    // disabling it here switches validation to the second-step fields.
                    bind.progressBar.isVisible = true
                    bind.email.isEnabled = false
                    // Posted so focus moves to the next field below the email after the state
                    // change is applied, and the keyboard opens there.
                    bind.email.post {
                        bind.email.focusSearch(View.FOCUS_DOWN)?.apply {
                            requestFocus()
                            showKeyboard()
                        }
                    }
                    bind.buttonNext.setOnThrottledClickListener {
                        handleStepTwo()
                    }
                }
            }
        }
        // A dialog restored by the fragment manager after recreation has lost its close lambda;
        // reattaching it keeps closing it navigating to main.
        reattachSuccessDialogListener(
            childFragmentManager.findFragmentByTag("CheckYourEmailDialog") as? CheckYourEmailDialog
        )
        this.binding = bind
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun clearErrors() {
        binding?.apply {
            emailInputLayout.error = null
            firstNameInputLayout.error = null
            lastNameInputLayout.error = null
            countryLayout.error = null
        }
    }

    /**
     * checkUser receives showLoading to toggle the spinner, plus a callback that either advances
     * the step or shows an error dialog.
     */
    internal fun handleStepOne() {
        if (verifyFields()) {
            viewModel.checkUser(getUsernameString(), ::showLoading) { result ->
                when (result) {
                    is Result.Success -> {
                        goNextStep(result.value)
                    }
                    is Result.Failure -> {
                        showError(result.error)
                    }
                }
            }
        }
    }

    internal fun handleStepTwo() {
        if (verifyFields()) {
            // A country text matching no loaded country gives a null code, sent here as an empty
            // string.
            val body = CreateAccountRequest(
                getUsernameString(),
                getPasswordString(),
                getFirstNameString(),
                getLastNameString(),
                getCountryCodeString().orEmpty(),
            )
            // Each press observes a newly returned LiveData, tied to the view lifecycle.
            viewModel.createAccount(body, ::showLoading).observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Result.Success -> createAccountSuccess()
                    is Result.Failure -> handleCreateAccountError(result.error)
                }
            }
        }
    }

    private fun goNextStep(value: UserExistsResponse) {
        // Only a NewUser response advances to step two; any other response offers to go to the
        // main screen instead.
        if (value == UserExistsResponse.NewUser) {
            viewModel.moveToNextStep()
        } else {
            activity?.let { activity ->
                val locationName = getString(R.string.app_name)
                DialogBuilder(activity)
                    .setTitle(R.string.create_an_account_email_exists_title)
                    .setMessage(
                        getString(
                            R.string.create_account_user_already_exists,
                            locationName,
                        )
                    )
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        findNavController().navigate(CreateAccountDirections.toMain())
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun createAccountSuccess() {
        // An existing tagged dialog is reused rather than creating a second copy.
        val dialog =
            childFragmentManager.findFragmentByTag("CheckYourEmailDialog") as? CheckYourEmailDialog
                ?: CheckYourEmailDialog.newInstance(binding?.email?.text.toString())
        reattachSuccessDialogListener(dialog)
        dialog.show(childFragmentManager, "CheckYourEmailDialog")
    }

    private fun reattachSuccessDialogListener(dialog: CheckYourEmailDialog?) {
        dialog?.onClose = {
            findNavController().navigate(CreateAccountDirections.toMain())
        }
    }

    private fun handleCreateAccountError(error: Throwable) {
        // Only an InvalidParametersResult is split into per-field errors; every other failure,
        // wrapped or not, goes to the error dialog.
        if (error is CreateAccountException) {
            when (error.error) {
                is CreateAccountError.InvalidParametersResult -> {
                    error.error.errors.forEach { handleValidationError(it) }
                }
                else -> showError(error)
            }
        } else {
            showError(error)
        }
    }

    /**
     * Equality picks the single-value errors and a type check picks GeneralValidationError; a
     * value matching no branch is not shown by this method.
     */
    private fun handleValidationError(it: FieldValidationError) {
        binding?.apply {
            when {
                it == FieldValidationError.LastNameError -> lastNameInputLayout.apply {
                    error = it.getRegistrationValidationMessage(context)
                }
                it == FieldValidationError.FirstNameError -> firstNameInputLayout.apply {
                    error = it.getRegistrationValidationMessage(context)
                }
                it == FieldValidationError.CountryError ||
                        it == FieldValidationError.CountryInvalidError -> {
                    countryLayout.apply {
                        error = it.getRegistrationValidationMessage(context)
                    }
                }
                it is FieldValidationError.GeneralValidationError -> {
                    // A general validation message has no field of its own, so it is wrapped in an
                    // exception and passed to showError, which shows the generic dialog for it.
                    val message = it.getRegistrationValidationMessage(lastNameInputLayout.context)
                    showError(ApplicationException(message))
                }
            }
        }
    }

    private fun showError(error: Throwable) {
        // Only NoNetworkException gets the network dialog; every other throwable gets the generic
        // one.
        val errorDialog: DialogFragment = when (error) {
            is NoNetworkException -> NetworkErrorDialog()
            else -> GenericErrorDialog()
        }
        showErrorDialog(errorDialog)
    }

    private fun showErrorDialog(errorDialog: DialogFragment) {
        (childFragmentManager.findFragmentByTag(ERROR_DIALOG_TAG) as DialogFragment?)?.dismiss()
        errorDialog.show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    private fun showLoading(isLoading: Boolean) {
        binding?.loadingLayout?.loadingView?.isVisible = isLoading
    }

    /**
     * Returns true only when the current step's fields all pass; all earlier errors are cleared
     * first so only fresh messages remain.
     */
    private fun verifyFields(): Boolean {
        val bind = binding ?: return false
        clearErrors()
        // Step one checks just the email and stops at its first error.
        if (bind.email.isEnabled) {
            val emailError: FieldValidationError? =
                viewModel.validateEmail(getUsernameString())
            if (emailError != null) {
                bind.emailInputLayout.error = emailError.getRegistrationValidationMessage(bind.email.context)
                return false
            }
        } else {
            // The password check and the field list are both evaluated before returning, so every
            // error in step two is shown at once.
            val validationResult: Boolean = bind.passwordView.validate()
            val fieldErrors: List<FieldValidationError> = viewModel.validateFields(
                getPasswordString(),
                getFirstNameString(),
                getLastNameString(),
                getCountryCodeString(),
            )
            fieldErrors.forEach { handleValidationError(it) }
            if (fieldErrors.isNotEmpty() || !validationResult) {
                return false
            }
        }
        return true
    }

    private fun getUsernameString(): String {
        return binding?.email?.text.toString().trim { it <= ' ' }
    }

    private fun getFirstNameString(): String {
        return binding?.firstName?.text.toString().trim { it <= ' ' }
    }

    private fun getLastNameString(): String {
        return binding?.lastName?.text.toString().trim { it <= ' ' }
    }

    private fun getCountryCodeString(): String? {
        // Matches the typed country against the last successfully loaded list, ignoring case, so
        // "france" finds a country named "France" and returns its code. The result is null if
        // nothing matches or no list has loaded.
        return (viewModel.countries.value as? Result.Success)?.value?.find {
            binding?.country?.text.toString().equals(it.name, ignoreCase = true)
        }?.code
    }

    private fun getPasswordString(): String {
        // Unlike the other getters the password is not trimmed, so leading and trailing spaces are
        // kept.
        return binding?.passwordView?.passwordText.toString()
    }

    companion object {
        /**
         * Shared tag that showErrorDialog uses to find and replace the current error dialog.
         */
        const val ERROR_DIALOG_TAG = "create_account_error_dialog"
    }
}
