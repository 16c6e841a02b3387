/*
 * Builds the navigation actions that leave the class detail screen, each as a NavDirections that
 * pairs a destination action id with an argument Bundle. Callers use only the companion factories.
 * The three private data classes build a new Bundle every time arguments is read, under keys that
 * the receiving destinations must read back with the same names. The user selection action carries
 * no arguments, so it uses ActionOnlyNavDirections.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.pickaspot.ui.param.ClassConfigurationAndroid
import java.io.Serializable

@StabilityInferred(parameters = 0)
class ClassDetailFragmentDirections private constructor() {
  private data class ActionClassDetailToPickASpotFragment(
    val classConfiguration: ClassConfigurationAndroid,
    val clientId: String,
    val toolbarTitle: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_classDetail_to_pickASpotFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This runtime type check decides whether the configuration is stored as a Parcelable or a
        // Serializable. Parcelable wins when the type is both. A type that is neither makes
        // reading arguments throw, while building the directions still succeeds.
        if (Parcelable::class.java.isAssignableFrom(ClassConfigurationAndroid::class.java)) {
          result.putParcelable("class_configuration", this.classConfiguration as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ClassConfigurationAndroid::class.java)) {
          result.putSerializable("class_configuration", this.classConfiguration as
              Serializable)
        } else {
          throw UnsupportedOperationException(ClassConfigurationAndroid::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("client_id", this.clientId)
        result.putString("toolbar_title", this.toolbarTitle)
        return result
      }
  }

  private data class ActionClassDetailToScheduleClassSignupFragment(
    val classData: ClassTypeObject
  ) : NavDirections {
    override val actionId: Int = R.id.action_classDetail_to_scheduleClassSignupFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This applies the same Parcelable-first choice as the pick-a-spot action to the class
        // data, stored under the classData key.
        if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
          result.putParcelable("classData", this.classData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
          result.putSerializable("classData", this.classData as Serializable)
        } else {
          throw UnsupportedOperationException(ClassTypeObject::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionClassDetailToStaffActivity(
    val staffId: Long,
    val siteId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_classDetail_to_staffActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Here siteId travels as a String under site_id, whereas the class detail arguments hold
        // it as a Long.
        result.putLong("staff_id", this.staffId)
        result.putString("site_id", this.siteId)
        return result
      }
  }

  companion object {
    /**
     * The factories return the NavDirections interface, so callers never see the private data
     * classes.
     */
    fun actionToPickASpotFragment(
      classConfiguration: ClassConfigurationAndroid,
      clientId: String,
      toolbarTitle: String
    ): NavDirections = ActionClassDetailToPickASpotFragment(classConfiguration, clientId,
        toolbarTitle)

    fun actionToScheduleClassSignupFragment(classData: ClassTypeObject): NavDirections =
        ActionClassDetailToScheduleClassSignupFragment(classData)

    fun actionToStaffActivity(staffId: Long, siteId: String): NavDirections =
        ActionClassDetailToStaffActivity(staffId, siteId)

    fun actionToUserSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_classDetail_to_userSelectionFragment)
  }
}
