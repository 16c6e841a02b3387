/*
 * Koin definition function binding the UserSettingsStorage interface to UserSettingsStorageImpl,
 * built on the scope's Android context, so consumers depend only on the interface type.
 */
package com.weldaza.fma.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usersettings.UserSettingsStorage
import usersettingsimpl.UserSettingsStorageImpl

internal object KoinModulesCoreModuleClosure1x17 : (Scope, ParametersHolder) -> UserSettingsStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserSettingsStorage =
        UserSettingsStorageImpl(
            context = scope.androidContext()
        )
}
