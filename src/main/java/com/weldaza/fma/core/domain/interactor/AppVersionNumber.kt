/*
 * Returns a fixed version number string and ignores the nullable parameter.
 */
package com.weldaza.fma.core.domain.interactor

import app.model.Invokable

class AppVersionNumber : Invokable<Unit, String> {
    override operator fun invoke(param: Unit?): String = "5.6.2"
}
