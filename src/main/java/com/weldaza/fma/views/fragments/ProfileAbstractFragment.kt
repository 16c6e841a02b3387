/*
 * Loads the gym settings and the selected and primary subscriber profiles when the fragment is
 * created, then passes them to the subclass through onProfilesLoaded. The three loads start
 * together in lifecycleScope, and the results are delivered only while the fragment is resumed.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.ProfileDetails
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import model.GymSettings
import org.koin.java.KoinJavaComponent
import profile.ProfileState

/**
 * Base class for fragments that need the gym settings and the selected and primary subscriber profiles.
 */
abstract class ProfileAbstractFragment : FMAFragment() {

    /**
     * Koin inject is lazy, so each interactor is resolved on first access inside the coroutine,
     * not at construction.
     */
    private val selectedProfileInteractor by KoinJavaComponent.inject<GetSelectedSubscriberClientProfile>(GetSelectedSubscriberClientProfile::class.java)
    private val primaryProfileInteractor by KoinJavaComponent.inject<GetPrimarySubscriberClientProfile>(GetPrimarySubscriberClientProfile::class.java)
    private val creditCardInteractor by KoinJavaComponent.inject<GetSubscriberCreditCard>(GetSubscriberCreditCard::class.java)
    private val selectedClientIdInteractor by KoinJavaComponent.inject<GetSelectedSubscriberClientId>(GetSelectedSubscriberClientId::class.java)
    private val gymSettingsInteractor by KoinJavaComponent.inject<GetGymSettings>(GetGymSettings::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this coroutine when the fragment is destroyed, so a pending load
        // never calls back into a destroyed fragment.
        lifecycleScope.launch {
            // All three async calls start before any await, so their suspending work can overlap.
            val gymSettings = async { gymSettingsInteractor.asSuspending() }
            // The safe cast turns any ProfileState other than Available into null instead of
            // throwing.
            val selectedSubscriberClientProfile = async { (selectedProfileInteractor.invoke() as? ProfileState.Available)?.profile }
            val primarySubscriberClientProfile = async { (primaryProfileInteractor.invoke() as? ProfileState.Available)?.profile }
            // The awaits sit inside whenResumed, so early results wait until the fragment reaches
            // RESUMED. onProfilesLoaded then runs at most once per onCreate.
            whenResumed {
                onProfilesLoaded(gymSettings.await(), selectedSubscriberClientProfile.await(), primarySubscriberClientProfile.await())
            }
        }


    }

    /**
     * Called once the fragment is resumed; a profile is null when it could not be loaded.
     */
    protected abstract fun onProfilesLoaded(
        gymSettings: GymSettings,
        selectedSubscriberClientProfile: ProfileDetails?,
        primarySubscriberClientProfile: ProfileDetails?
    )
}
