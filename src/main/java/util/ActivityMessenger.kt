package util

import androidx.fragment.app.FragmentActivity
import com.android.volley.VolleyError
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialog
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog

/** Tells the user about an error on [activity]'s screen: a network error's dialog for a failed request, else the generic one. */
object ActivityMessenger {
  private const val TAG = "ActivityMessenger.error"

  fun showError(activity: FragmentActivity?, error: Throwable) {
    val fragments = activity?.supportFragmentManager ?: return
    if (fragments.isStateSaved || fragments.findFragmentByTag(TAG) != null) return
    (if (error is VolleyError) NetworkErrorDialog() else GenericErrorDialog()).show(fragments, TAG)
  }
}
