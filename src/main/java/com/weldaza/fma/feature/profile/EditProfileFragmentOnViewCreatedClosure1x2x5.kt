/*
 * Handles the outcome of a profile update. It first hides the loading overlay through an animated
 * constraint change. On success, it reports RESULT_OK to the host activity and finishes it. On
 * failure, it shows an error dialog through the fragment's navigation controller.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.common.view.setVisibility
import com.weldaza.fma.feature.common.view.updateConstraintsAnimated
import com.weldaza.fma.feature.navigation.DialogNavigator
import com.weldaza.fma.feature.profile.domain.ProfileDetails
import com.weldaza.reformfittrainingclub.R
import databinding.FragmentEditMyProfileBinding

internal class EditProfileFragmentOnViewCreatedClosure1x2x5(
    private val binding: FragmentEditMyProfileBinding,
    private val fragment: EditProfileFragment
) : (Result<ProfileDetails>) -> Unit {
    override fun invoke(updateResult: Result<ProfileDetails>) {
        // Hide the loading overlay before handling the outcome
        binding.root.updateConstraintsAnimated {
            setVisibility(binding.loadingOverlay.root, false)
        }
        if (updateResult is Result.Success) {
            // The activity is null once the fragment is detached, and then neither the result is
            // set nor the activity finished.
            fragment.activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (updateResult is Result.Failure) {
            // The error message is formatted with an empty string as its argument and paired with
            // the platform's OK label.
            DialogNavigator.showDialog(
                fragment.findNavController(),
                null,
                fragment.getString(R.string.profile_updatemyinfo_error_updating, ""),
                fragment.getString(android.R.string.ok),
                null,
                null
            )
        }
    }
}
