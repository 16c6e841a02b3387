package usersettings

/** The user's app settings; the [app.location.CredentialsManager] store keeps them. */
interface UserSettingsStorage {
    /** Reminder lead time in minutes; 0 when reminders are off. */
    fun getReminderOffset(): Int
}
