/*
 * Builds the navigation actions from the book screen to the class detail and schedule enrollment
 * detail destinations. Callers use the two companion factories, which return private direction
 * classes typed only as NavDirections. The navigation component then reads actionId and arguments
 * from them. Each direction holds its values immutably, packs them into a new Bundle on every read
 * of arguments, and compares and hashes on all of its fields.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.reformfittrainingclub.R
import java.io.Serializable

class BookDirections {
  /**
   * Carries the ids, region and two flags that the class detail destination needs; the R.id
   * resource fixes the action id.
   */
  private class ClassDetailDirections(
    private val classInstanceId: Long,
    private val siteId: Long,
    private val region: String,
    private val isEnrollment: Boolean,
    private val isModal: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigationBook_to_classDetail

    /**
     * The Bundle keys must match the argument names the class detail destination reads, such as
     * classInstanceId and siteId, so renaming a key on only one side breaks argument lookup.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("classInstanceId", this.classInstanceId)
        result.putString("region", this.region)
        result.putLong("siteId", this.siteId)
        result.putBoolean("isEnrollment", this.isEnrollment)
        result.putBoolean("isModal", this.isModal)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ClassDetailDirections) return false
      if (this.classInstanceId != other.classInstanceId) return false
      if (this.siteId != other.siteId) return false
      if (this.region != other.region) return false
      if (this.isEnrollment != other.isEnrollment) return false
      if (this.isModal != other.isModal) return false
      return true
    }

    /**
     * Fields are combined with the usual 31 multiplier in the same order that equals compares
     * them, so equal directions hash equally; each boolean adds 1 for true and 0 for false.
     */
    override fun hashCode(): Int {
      var result = classInstanceId.hashCode()
      result = 31 * result + (siteId.hashCode())
      result = 31 * result + (region.hashCode())
      result = 31 * result + (if (isEnrollment) 1 else 0)
      result = 31 * result + (if (isModal) 1 else 0)
      return result
    }

    override fun toString(): String =
        "ActionNavigationBookToClassDetail(classInstanceId=${classInstanceId}, siteId=${siteId}, region=${region}, isEnrollment=${isEnrollment}, isModal=${isModal})"
  }

  /**
   * Carries a whole ClassSchedule object rather than ids, plus the autoSignUp flag.
   */
  private class ScheduleEnrollmentDetailDirections(
    private val classSchedule: ClassSchedule,
    private val autoSignUp: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigationBook_to_scheduleEnrollmentDetail

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test checks the declared ClassSchedule type, not the runtime object, so every read
        // takes the same branch. Parcelable wins if the type implements both; if it implements
        // neither, every read of arguments throws.
        if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
          result.putParcelable("classSchedule", this.classSchedule as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
          result.putSerializable("classSchedule", this.classSchedule as Serializable)
        } else {
          throw UnsupportedOperationException(ClassSchedule::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("autoSignUp", this.autoSignUp)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ScheduleEnrollmentDetailDirections) return false
      if (this.classSchedule != other.classSchedule) return false
      if (this.autoSignUp != other.autoSignUp) return false
      return true
    }

    /**
     * Example: a schedule hashing to 10 with autoSignUp true gives 31 * 10 + 1 = 311.
     */
    override fun hashCode(): Int {
      var result = classSchedule.hashCode()
      result = 31 * result + (if (autoSignUp) 1 else 0)
      return result
    }

    override fun toString(): String =
        "ActionNavigationBookToScheduleEnrollmentDetail(classSchedule=${classSchedule}, autoSignUp=${autoSignUp})"
  }

  /**
   * These factories are the only way to create either direction from outside, because both classes
   * are private.
   */
  companion object {
    fun actionClassDetail(
      classInstanceId: Long,
      siteId: Long,
      region: String,
      isEnrollment: Boolean,
      isModal: Boolean
    ): NavDirections = ClassDetailDirections(classInstanceId, siteId, region, isEnrollment, isModal)

    fun actionScheduleEnrollmentDetail(classSchedule: ClassSchedule,
        autoSignUp: Boolean): NavDirections = ScheduleEnrollmentDetailDirections(classSchedule,
        autoSignUp)
  }
}
