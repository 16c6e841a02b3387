/*
 * Returns a fixed version code as a Long and ignores its parameter.
 */
package com.weldaza.fma.core.domain.interactor

import app.model.Invokable

class AppVersionCode : Invokable<Unit, Long> {
    override operator fun invoke(param: Unit?): Long = "560200".toLong()
}
