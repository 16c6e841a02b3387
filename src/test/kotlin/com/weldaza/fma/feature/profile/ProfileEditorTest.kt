/*
 * Unit tests of the profile editor's logic, run without any screen. They cover country validation
 * against a GeoRepository that knows only Canada, and the merging of ValidationResults. They also
 * check how the editor state derives validity and errors, and how stored and pending states merge.
 * The last test shows the pending-update repository keeping a state until it is cleared.
 */
package com.weldaza.fma.feature.profile

import app.favorites.GeoRepository
import app.model.CountryEntity
import com.weldaza.fma.feature.profile.data.SubscriberClientProfilePendingUpdateRepositoryImpl
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator.ValidationMode
import com.weldaza.fma.feature.profile.presentation.CountryValidator
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState.ValidationState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import com.weldaza.fma.feature.profile.presentation.ValidationResult
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending
import com.weldaza.fma.feature.profile.presentation.merge
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileEditorTest {
    /**
     * The only country that geo knows.
     */
    private val canada = CountryEntity(1, "Canada", "CA", "1")

    /**
     * Only getCountriesSuspend returns data (Canada); the other three methods answer empty.
     */
    private val geo = object : GeoRepository {
        override fun observeCountries(param: app.params.FindCountriesParam, source: app.favorites.FetchSource?) = emptyFlow<List<CountryEntity>>()
        override suspend fun getProvincesSuspend(param: app.params.FindProvincesParam, source: app.favorites.FetchSource?) = emptyList<app.model.Province2>()
        override fun observeProvinces(param: app.params.FindProvincesParam, source: app.favorites.FetchSource?) = emptyFlow<List<app.model.Province2>>()
        override suspend fun getCountriesSuspend(param: app.params.FindCountriesParam, source: app.favorites.FetchSource?) = listOf(canada)
    }

    @Test
    fun countryMustBeGivenAndKnown() = runBlocking {
        val validator = CountryValidator(geo)
        assertEquals(ValidationResult.Valid, validator.validate(ValidatedValue.Pending(canada), ValidationMode.STRICT))
        // A missing country gives an Invalid result whose action is MissingCountry.
        val missing = validator.validate(ValidatedValue.Pending(null), ValidationMode.STRICT)
        assertEquals(CountryValidator.CountryError.MissingCountry, (missing as ValidationResult.Invalid).action)
        // The copy keeps the name "Canada" and changes only the code, and it is rejected as
        // UnsupportedCountry.
        val unknown = validator.validate(ValidatedValue.Pending(canada.copy(code = "XX")), ValidationMode.STRICT)
        assertEquals(ValidationResult.Invalid(CountryValidator.CountryError.UnsupportedCountry), unknown)
    }

    @Test
    fun invalidFieldsMakeTheStateInvalidAndTheirErrorsAdd() {
        val first = ValidationResult.Invalid(CountryValidator.CountryError.MissingCountry)
        // Merging two Invalid results keeps the errors of both, so there are 2; merging Valid with
        // an Invalid result gives that Invalid result.
        val merged = first.merge(ValidationResult.Invalid(CountryValidator.CountryError.UnsupportedCountry))
        assertEquals(2, (merged as ValidationResult.Invalid).errors.size)
        assertEquals(first, ValidationResult.Valid.merge(first))

        // A default state is unset and counts as VALID.
        val state = SubscriberClientProfileEditorState()
        assertTrue(state.isUnset())
        assertEquals(ValidationState.VALID, state.validationState)
        // One field holding an Invalid result makes the whole state INVALID, and errors lists that
        // field's error.
        val invalid = state.copy(country = ValidatedValue.Validated(null, first))
        assertEquals(ValidationState.INVALID, invalid.validationState)
        assertEquals(listOf(CountryValidator.CountryError.MissingCountry), invalid.errors)
    }

    @Test
    fun pendingEditsOverrideTheStoredProfile() {
        val stored = SubscriberClientProfileEditorState(
            cellPhone = ValidatedValue.Original("555-0100"),
            city = ValidatedValue.Original("Toronto"),
            liabilityWaiver = ValidatedValue.Original(LiabilityWaiverAgreementState.YES),
        )
        val pending = SubscriberClientProfileEditorState(
            city = ValidatedValue.Pending("Ottawa"),
            liabilityWaiver = ValidatedValue.Pending(LiabilityWaiverAgreementState.NO),
        )
        // City comes from the pending state ("Ottawa"); cellPhone, which pending leaves unset,
        // keeps the stored "555-0100" and is read back through mobilePhone.
        val merged = stored.mergeWithPending(pending)
        assertEquals("Ottawa", merged.city.value)
        assertEquals("555-0100", merged.mobilePhone.value)
        // The merged waiver stays YES even though the pending state says NO.
        assertEquals(LiabilityWaiverAgreementState.YES, merged.liabilityWaiver.value)
    }

    @Test
    fun pendingStateIsKeptUntilCleared() = runBlocking {
        val repository = SubscriberClientProfilePendingUpdateRepositoryImpl()
        repository.setPendingState(SubscriberClientProfileEditorState(zip = ValidatedValue.Pending("K1A 0B1")))
        // The zip that was set is read back as postalCode through the observed value.
        assertEquals("K1A 0B1", repository.observePendingUpdate().value.postalCode.value)
        repository.clear()
        // After clear the stored state is unset again.
        assertTrue(repository.getPendingState().value.isUnset())
    }
}
