/*
 * Wraps the single email value that a verification email request takes.
 */
package app.param

data class RequestVerificationEmailParams(val email: String)
