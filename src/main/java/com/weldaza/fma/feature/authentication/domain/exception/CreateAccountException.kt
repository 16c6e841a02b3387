/*
 * Exception carrying a CreateAccountError, with that error's toString as its message.
 */
package com.weldaza.fma.feature.authentication.domain.exception

import account.CreateAccountError

class CreateAccountException(val error: CreateAccountError) : Exception(error.toString())
