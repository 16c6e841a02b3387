/*
 * Checks ValidateCredentials on its own, without a screen: the subject decides which fields are
 * checked, blank values count as missing, and the username error comes before the password error.
 */
package com.weldaza.fma.feature.login

import app.param.CredentialsParam
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.domain.interactor.param.CredentialsSubject
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError.ERROR_PASSWORD_PRESENCE
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError.ERROR_USERNAME_PRESENCE
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginRulesTest {
    @Test
    fun blankFieldsAreReportedForTheSubjectChecked() {
        val validate = ValidateCredentials()
        // A single space counts as missing, so presence means not blank rather than not empty.
        assertEquals(listOf(ERROR_USERNAME_PRESENCE, ERROR_PASSWORD_PRESENCE), validate(CredentialsParam(" ", "", CredentialsSubject.FORM)))
        // USERNAME checks only the username and PASSWORD only the password, so the other empty
        // field adds no error.
        assertEquals(listOf(ERROR_USERNAME_PRESENCE), validate(CredentialsParam("", "", CredentialsSubject.USERNAME)))
        assertEquals(emptyList<Any>(), validate(CredentialsParam("", "x", CredentialsSubject.PASSWORD)))
        // A password with a leading space and one visible character passes.
        assertEquals(emptyList<Any>(), validate(CredentialsParam("a@b.c", " x", CredentialsSubject.FORM)))
    }
}
