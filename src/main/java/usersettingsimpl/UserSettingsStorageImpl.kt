/*
 * Returns the context's credentials manager singleton as the user settings storage.
 */
package usersettingsimpl

import android.content.Context
import app.location.CredentialsManager
import usersettings.UserSettingsStorage

fun UserSettingsStorageImpl(context: Context): UserSettingsStorage = CredentialsManager.getInstance(context)
