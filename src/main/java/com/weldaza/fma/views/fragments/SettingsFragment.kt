package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.weldaza.fma.util.DeviceRegistrationUtils
import com.weldaza.reformfittrainingclub.R

/**
 * More's Settings (R.xml.activity_settings): push notifications on or off, the reminder lead time, the app's language.
 * Turning notifications on registers this device with the studio's push server; turning them off unregisters it.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.activity_settings, rootKey)
        findPreference<Preference>(getString(R.string.preference_key_notification))?.setOnPreferenceChangeListener { _, on ->
            if (on == true) {
                DeviceRegistrationUtils.registerDevice(requireActivity(), true)
            } else {
                // the switch is still on until this change is saved: unregisters the device
                DeviceRegistrationUtils.fetchTokenIfNotificationsEnabled(requireContext())
            }
            true
        }
    }
}
