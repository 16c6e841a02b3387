/*
 * Returns a fixed version name string and ignores the nullable parameter.
 */
package com.weldaza.fma.core.domain.interactor

import app.model.Invokable

class AppVersionName : Invokable<Unit, String> {
    override operator fun invoke(param: Unit?): String = "v5.6.2"
}
