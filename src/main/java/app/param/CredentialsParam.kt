/*
 * Carries a username and a password, with a subject that defaults to FORM.
 */
package app.param

import com.weldaza.fma.feature.login.domain.interactor.param.CredentialsSubject

class CredentialsParam(
    val username: String,
    val password: String,
    val subject: CredentialsSubject = CredentialsSubject.FORM
)
