package com.weldaza.fma.feature.login.presentation.param

import java.io.Serializable

/** What the server knows of a user whose old account must be moved to a new one: the new account's form starts from it. */
data class MigrationParam(val username: String, val firstName: String, val lastName: String, val countryCode: String) : Serializable
