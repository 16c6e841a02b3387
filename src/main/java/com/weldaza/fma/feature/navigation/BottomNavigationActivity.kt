/*
 * Hosts the bottom navigation bar and its navigation graph. onCreate picks the start destination
 * from a launch flag and rebuilds the bar's menu whenever the view model emits items. onPostCreate
 * runs after the graph is set. It ties bar visibility to a second view model, shows the privacy
 * policy dialog until it is dismissed, and navigates to any Uri passed through launch.
 */
package com.weldaza.fma.feature.navigation

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.util.PrivacyPolicyPrefs
import com.weldaza.fma.views.fragments.dialogs.PrivacyPolicyDialog
import com.weldaza.reformfittrainingclub.R
import databinding.BottomNavigationBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomNavigationActivity : BmaAppCompatActivity() {

  private val viewModel: BottomNavigationViewModel by viewModel()
  private val activityViewModel: BottomNavigationState by viewModel()
  private lateinit var binding: BottomNavigationBinding

  override fun onCreate(savedInstance: Bundle?) {
    super.onCreate(savedInstance)
    binding = BottomNavigationBinding.inflate(layoutInflater)

    // A missing extra or a missing extras bundle both give false, so the graph starts at book_nav
    // unless the launcher asks for home.
    val isHomeEnabled = intent.extras?.getBoolean("home_enabled") ?: false
    @Suppress("DEPRECATION")
    val navHostFragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val navController = navHostFragment.navController
    val graph = navController.navInflater.inflate(R.navigation.bottom_nav)

    // The start destination must be set before the graph is assigned, because assigning the graph
    // navigates to its start destination.
    graph.setStartDestination(if (isHomeEnabled) R.id.home_nav else R.id.book_nav)
    navController.graph = graph

    lifecycleScope.launch {
      viewModel.primaryItems.collect {
        // A null emission is skipped, which leaves the current menu in place.
        if (it != null) {
          // Clearing first stops repeated emissions from duplicating items. Each item id must
          // match a destination id, because the controller navigates by menu item id.
          binding.bottomNavigation.menu.clear()
          it.forEach { item ->
            @Suppress("DEPRECATION")
            binding.bottomNavigation.menu.add(0, item.id, 0, item.title).setIcon(item.icon)
          }

          // The binding is repeated after every rebuild so that it covers the fresh items.
          @Suppress("DEPRECATION")
          binding.bottomNavigation.setupWithNavController(navController)
          // The empty listener makes tapping the already selected tab do nothing.
          @Suppress("DEPRECATION")
          binding.bottomNavigation.setOnItemReselectedListener { }
        }
      }
    }

    setContentView(binding.root)
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    activityViewModel.navigationVisibility.observe(this) {
      updateNavigationVisibility(this, it)
    }

    // Looking up the tag first prevents a second dialog after recreation, when the fragment
    // manager restores the shown one.
    val privacyPolicyDialog =
        supportFragmentManager.findFragmentByTag("privacy_policy_tag") as DialogFragment?
    if (!PrivacyPolicyPrefs.isPolicyDismissed(this) && privacyPolicyDialog == null) {
      val policyDialog = PrivacyPolicyDialog()
      policyDialog.show(supportFragmentManager, "privacy_policy_tag")
    }
    if (intent.hasExtra("uri_argument")) {
      val uri: Uri? =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("uri_argument", Uri::class.java)
          } else {
            @Suppress("DEPRECATION") intent.extras?.getParcelable("uri_argument")
          }
      // A null Uri is ignored.
      uri?.let {
        @Suppress("DEPRECATION")
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController
            .navigate(it)
      }
    }
  }

  companion object {

    fun launch(context: Context, uri: Uri) {
      // The Uri is stored under the key that onPostCreate reads.
      NavigationActivityHelper.startBottomNavigationActivity(context, Bundle().apply { putParcelable("uri_argument", uri) })
    }

    /**
     * This relies on binding having been set in onCreate; its only caller is the observer
     * registered in onPostCreate.
     */
    private fun updateNavigationVisibility(activity: BottomNavigationActivity, show: Boolean) {
      activity.binding.bottomNavigation.visibility = if (show) View.VISIBLE else View.GONE
    }
  }
}
