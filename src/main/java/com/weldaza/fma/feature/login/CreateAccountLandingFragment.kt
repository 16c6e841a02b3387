/*
 * Shows the create-account landing screen, with a toolbar that closes the activity, an email
 * option, a sign-in link and three third-party sign-up buttons whose visibility follows
 * wapGlobalSettings from WapGlobalSettingsViewModel. onViewCreated binds the view, then observes
 * wapGlobalSettings with the view lifecycle so that each Result2 passes through
 * updateSocialButtons. Clicks navigate through the navigation controller to the create-account,
 * login or third-party auth destinations, and the three social buttons share navigateWithProvider.
 */
package com.weldaza.fma.feature.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.fma.feature.common.view.setOnSafeClickListener as setSafeClickListener
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.connect.utils.OpenIdProvider
import app.databinding.CreateAccountLandingBinding
import app.model.GlobalSettingsEntity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateAccountLandingFragment : Fragment(R.layout.fragment_create_account_landing) {

    private val viewModel: WapGlobalSettingsViewModel by viewModel()

    private fun CreateAccountLandingBinding.updateSocialButtons(
        result: Result2<GlobalSettingsEntity>
    ) {
        // Success shows each button unless its matching hide flag is set, Failure hides all three,
        // and any other Result2 state leaves the current visibility unchanged.
        when (result) {
            is Result2.Success -> {
                val globalSettings = result.value
                continueWithAppleButton.visibility = if (globalSettings.hideAppleLogin) View.GONE else View.VISIBLE
                continueWithFacebookButton.visibility = if (globalSettings.hideFacebookLogin) View.GONE else View.VISIBLE
                continueWithGoogleButton.visibility =
                    if (globalSettings.hideGoogleLogin) View.GONE else View.VISIBLE
            }

            is Result2.Failure -> {
                continueWithAppleButton.visibility = View.GONE
                continueWithFacebookButton.visibility = View.GONE
                continueWithGoogleButton.visibility = View.GONE
            }

            else -> Unit
        }
    }

    /**
     * Only the provider differs between the social buttons; the title argument is always the
     * create_account string.
     */
    private fun navigateWithProvider(openIdProvider: OpenIdProvider) {
        findNavController().navigate(
            CreateAccountLandingFragmentDirections.actionToThirdPartyAuth(
                openIdProvider = openIdProvider,
                title = getString(R.string.create_account),
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(CreateAccountLandingBinding.bind(view)) {
            toolbarLayout.toolbar.apply {
                title = getString(R.string.create_account)
                // This finishes the whole hosting activity rather than popping the back stack, and
                // activity is null-checked because the fragment may already be detached.
                setNavigationClickListener {
                    activity?.finish()
                }
            }

            // Using viewLifecycleOwner ties the observer to this view's lifetime, so updates stop
            // once the view is destroyed and never reach a stale binding.
            viewModel.wapGlobalSettings.observe(viewLifecycleOwner) { result ->
                updateSocialButtons(result)
            }

            continueWithEmailButton.setSafeClickListener {
                findNavController().navigate(
                    CreateAccountLandingFragmentDirections.actionToCreateAccount(),
                )
            }

            continueWithAppleButton.setSafeClickListener {
                navigateWithProvider(OpenIdProvider.APPLE)
            }

            continueWithGoogleButton.setSafeClickListener {
                navigateWithProvider(OpenIdProvider.GOOGLE)
            }

            continueWithFacebookButton.setSafeClickListener {
                navigateWithProvider(OpenIdProvider.FACEBOOK)
            }

            signInLink.apply {
                // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds an
                // underline, and apply returns the view so the click listener chains onto it.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }.setSafeClickListener {
                findNavController().navigate(
                    CreateAccountLandingFragmentDirections.actionToLogin(),
                )
            }

            // The narration string takes the app name as its format argument and gives screen
            // readers a label for the logo.
            logo.contentDescription = getString(
                R.string.studio_logo_narration,
                getString(R.string.app_name),
            )
        }
    }
}
