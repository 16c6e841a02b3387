/*
 * Binds the profile header, the pager and the rank badge to two view models and then starts their
 * loads. The per-fragment profile view model supplies the visit count, editability, the metrics
 * flag and the client ranks. The user view model is shared with the host activity and supplies the
 * selected user and the signed-in flag. The pager is built once, from the first metrics flag,
 * because the set of tabs depends on that flag.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.google.android.material.composethemeadapter.MdcTheme
import com.google.android.material.tabs.TabLayout
import com.mindbodyonline.progresstracking.ui.ProgressTrackingBadge
import com.google.android.material.tabs.TabLayoutMediator
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.profile.domain.SubscriberProfile
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import profile.rank.toRankInfoUi
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The profile hub: the selected user's name, photo and visit count over the Schedule, Metrics (when the studio
 * enables metrics), Passes and Wallet pages, and the user's progress rank at the studio; edit profile, or sign in when no one is signed in. A deep link that
 * opened it (a visit's `objectId`) goes to the Schedule page.
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {

  /**
   * Scoped to this fragment, so a new view model is created along with the fragment.
   */
  private val profileViewModel: SubscriberClientProfileViewModel by viewModel()
  /**
   * Scoped to the host activity, so the selected user shown here is the one chosen anywhere else
   * in that activity.
   */
  private val userViewModel: UserViewModel by sharedViewModel()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val name = view.findViewById<TextView>(R.id.profile_name)
    val photo = view.findViewById<ImageView>(R.id.profile_photo)
    val visitCount = view.findViewById<TextView>(R.id.profile_visit_count)
    val editButton = view.findViewById<View>(R.id.profile_edit_button)
    val signInButton = view.findViewById<View>(R.id.profile_sign_in_button)
    val pager = view.findViewById<ViewPager2>(R.id.profile_pager)

    // Read once when the view is created; a later sign-in changes this button only after the view
    // is recreated.
    signInButton.visibility = if (userViewModel.isLoggedIn) View.GONE else View.VISIBLE
    signInButton.setOnClickListener {
      findNavController().navigate(ProfileFragmentDirections.toAuthenticationActivity(AuthenticationActivity.StartMode.LOGIN))
    }
    editButton.setOnClickListener { startActivity(Intent(requireContext(), EditProfileActivity::class.java)) }

    // A null user sets null name text and passes a null image source to Coil's load.
    userViewModel.selectedUser.observe(viewLifecycleOwner) { user ->
      name.text = user?.fullName
      photo.load(user?.imageUrl)
    }
    // Only a Success that holds a VisitCount shows the line; NoVisitCount or any other result
    // hides it.
    profileViewModel.visitsCount.observe(viewLifecycleOwner) { result ->
      val count = ((result as? Result2.Success)?.value as? SubscriberProfile.VisitCount)?.count
      visitCount.visibility = if (count == null) View.GONE else View.VISIBLE
      // The count selects the plural form and fills its placeholder, for example 1 gives the
      // singular form and 12 gives the plural form showing 12.
      visitCount.text = count?.let { resources.getQuantityString(R.plurals.profile_visit_count, it, it) }
    }
    profileViewModel.editable.observe(viewLifecycleOwner) { editable ->
      editButton.visibility = if (editable) View.VISIBLE else View.GONE
    }
    // The adapter is built only for the first emission; later values of the flag don't add or
    // remove the Metrics tab.
    profileViewModel.metricsEnabled.observe(viewLifecycleOwner) { enableMetrics ->
      if (pager.adapter == null) {
        // When Navigation opened this fragment from a deep link, it stores the launching intent in
        // the arguments under this key; that intent's data URI goes to the adapter, and otherwise
        // null is passed.
        val deepLink = arguments?.let { BundleCompat.getParcelable(it, NavController.KEY_DEEP_LINK_INTENT, Intent::class.java) }?.data
        val adapter = ProfilePagerAdapter(requireContext(), deepLink, this, enableMetrics)
        pager.adapter = adapter
        // Tab titles come from the adapter, so they match the pages it built, with or without
        // Metrics.
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.profile_tabs), pager) { tab, position ->
          tab.text = adapter.getTabTitle(position)
        }.attach()
      }
    }

    val rank = view.findViewById<ComposeView>(R.id.profile_rank)
    // Only the first rank is shown; a null or empty list hides the badge, and its content is set
    // only when there is a summary.
    profileViewModel.clientRanks.observe(viewLifecycleOwner) { ranks ->
      val summary = ranks?.firstOrNull()?.toRankInfoUi(requireContext())
      rank.visibility = if (summary == null) View.GONE else View.VISIBLE
      if (summary != null) rank.setContent { MdcTheme { ProgressTrackingBadge(summary) } }
    }

    // All observers are attached above, so the results of these loads reach the views through
    // them.
    profileViewModel.fetchData()
    profileViewModel.getEnableMetrics()
    profileViewModel.fetchClientRanks()
  }
}
