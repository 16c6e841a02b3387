/*
 * Holds a username, password and subscriber id together as one read-only parameter value.
 */
package app.params

class CredentialsParam(val username: String, val password: String, val subscriberId: Long)
