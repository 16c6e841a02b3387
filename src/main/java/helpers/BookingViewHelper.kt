/*
 * Fills a booking screen's class header from a ClassTypeObject and the studio's GymSettings in a
 * single applySettings call. Each call looks up every TextView in the held view and overwrites all
 * four fields, so calling it again with new data re-applies them.
 */
package helpers

import android.view.View
import android.widget.TextView
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.reformfittrainingclub.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The class header of a booking screen ([view]): the class, when it is, and as the studio's settings allow, its instructor and free places. */
class BookingViewHelper(private val view: View) {

  fun applySettings(classObject: ClassTypeObject, settings: GymSettings, applyPackages: Boolean) {
    view.findViewById<TextView>(R.id.bookingClassName).text = classObject.name
    // A class whose time is TBD shows an empty time. Otherwise the start is formatted in the
    // device locale, as a medium date with a short time.
    view.findViewById<TextView>(R.id.bookingClassTime).text = if (classObject.isClassTimeTBD) "" else
      classObject.startDateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))
    view.findViewById<TextView>(R.id.bookingClassStaff).apply {
      // A null instructorNameAvailable counts as allowed, so only an explicit false hides the
      // name. A class with no staff member also hides it.
      visibility = if (settings.instructorNameAvailable != false && classObject.staff != null) View.VISIBLE else View.GONE
      text = classObject.staff?.fullName
    }
    view.findViewById<TextView>(R.id.bookingClassSpaces).apply {
      // Unlike the instructor line, a null spaceInClassAvailable hides the count, and so does a
      // capacity of 0. Example: capacity 20 with 14 registered gives 6 spaces left.
      visibility = if (settings.spaceInClassAvailable == true && classObject.capacity > 0) View.VISIBLE else View.GONE
      text = view.context.getString(R.string.class_signup_spaces_left, classObject.capacity - classObject.numberRegistered)
    }
  }
}
