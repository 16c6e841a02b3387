package adapter

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/** The layouts' binding adapters. */
object BindingAdapters {
    /** Shows [view] when [visible] is true, else removes it from the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /** While [enabled], screen readers announce [view] as a [roleDescription] whose click does [actionLabel]. */
    @JvmStatic
    fun setSwitchAccessibility(view: View, roleDescription: String?, actionLabel: String?, enabled: Boolean?) {
        ViewCompat.setAccessibilityDelegate(view, if (enabled != true) null else object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.roleDescription = roleDescription
                info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionLabel))
            }
        })
    }
}
