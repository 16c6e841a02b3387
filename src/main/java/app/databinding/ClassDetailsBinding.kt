/*
 * View binding for activity_class_details. inflate creates the layout without a parent, and
 * getRoot returns that view for the caller to attach.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.weldaza.reformfittrainingclub.R

/** ClassDetailsActivity's layout: the host of class_details_nav. */
class ClassDetailsBinding private constructor(private val rootView: View) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    fun inflate(inflater: LayoutInflater) = ClassDetailsBinding(inflater.inflate(R.layout.activity_class_details, null, false))
  }
}
