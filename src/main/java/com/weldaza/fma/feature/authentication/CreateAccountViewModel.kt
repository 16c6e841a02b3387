/*
 * Backs the two-step sign-up form. countries is loaded once and exposed as Result2. step starts at
 * Step1, and moveToNextStep moves it to Step2. checkUser and createAccount run their interactors
 * inside SuspendComposeResult and report loading around each call, so a failing call arrives as a
 * Failure rather than an exception. The validators are pure functions that return errors for the
 * form to show.
 */
package com.weldaza.fma.feature.authentication

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import account.FieldValidationError
import account.IdentityUser
import app.model.CountryEntity
import app.param.GetCountriesParam
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.toResultFlow
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.domain.UserExistsResponse
import com.weldaza.fma.feature.authentication.domain.interactor.CheckUserExists
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.authentication.presentation.CreateAccountStep
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import java.util.Locale
import kotlinx.coroutines.launch
import registration.CreateAccountRequest

class CreateAccountViewModel(
    getCountries: GetCountries,
    private val checkUserExists: CheckUserExists,
    private val createAccount: CreateAccount,
) : ViewModel() {

    /**
     * asLiveData collects the flow only while observed; an exception from getCountries arrives as
     * a Failure.
     */
    val countries: LiveData<Result2<List<CountryEntity>>> =
        getCountries(GetCountriesParam()).toResultFlow().asLiveData(viewModelScope.coroutineContext)

    private val step = MutableLiveData(CreateAccountStep.Step1)
    val currentStep: LiveData<CreateAccountStep> = step

    /** The country of the device's locale, preselected in the form. */
    fun findMatchingCountry(countries: List<CountryEntity>): CountryEntity? =
        countries.find { it.code.equals(Locale.getDefault().country, ignoreCase = true) }

    /**
     * loading(false) runs even when the check fails, because failures come back as values. If the
     * scope is cancelled mid-call, cancellation is rethrown, so neither loading(false) nor
     * onResult runs.
     */
    fun checkUser(email: String, loading: (Boolean) -> Unit, onResult: (Result2<UserExistsResponse>) -> Unit) {
        viewModelScope.launch {
            loading(true)
            val result = SuspendComposeResult { checkUserExists(email) }
            loading(false)
            onResult(result)
        }
    }

    /**
     * Each call returns a new LiveData whose block runs once it gets an active observer, so every
     * call sends its own request.
     */
    fun createAccount(request: CreateAccountRequest, loading: (Boolean) -> Unit): LiveData<Result2<IdentityUser>> =
        liveData {
            loading(true)
            val result = SuspendComposeResult { createAccount(request) }
            loading(false)
            emit(result)
        }

    /**
     * The step only moves forward; nothing here sets Step1 again.
     */
    fun moveToNextStep() {
        step.value = CreateAccountStep.Step2
    }

    /**
     * A blank address is reported as missing before the pattern is tried, so "   " gives
     * EmailMissing, not EmailInvalid.
     */
    fun validateEmail(email: String): FieldValidationError? = when {
        email.isBlank() -> FieldValidationError.EmailMissing
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> FieldValidationError.EmailInvalid
        else -> null
    }

    /**
     * Collects every error at once, in a fixed order, so all fields can be marked together; an
     * empty list means the fields pass. The e-mail is not checked here.
     */
    fun validateFields(
        password: String,
        firstName: String,
        lastName: String,
        countryCode: String?,
    ): List<FieldValidationError> = listOfNotNull(
        validatePassword(password)?.let { FieldValidationError.PasswordValidationFailure(it) },
        FieldValidationError.FirstNameError.takeIf { firstName.isBlank() },
        FieldValidationError.LastNameError.takeIf { lastName.isBlank() },
        FieldValidationError.CountryError.takeIf { countryCode == null },
    )

    /**
     * Returns only the first rule that fails, in order: "abc1" gives NoUppercase, "abcDEF" gives
     * NoDigitOrSymbol, and "Abc1" passes.
     */
    private fun validatePassword(password: String): PasswordValidationResult? = when {
        password.isEmpty() -> PasswordValidationResult.EmptyPassword
        password.none { it.isUpperCase() } -> PasswordValidationResult.NoUppercase
        password.none { it.isLowerCase() } -> PasswordValidationResult.NoLowercase
        password.all { it.isLetter() } -> PasswordValidationResult.NoDigitOrSymbol
        else -> null
    }
}
