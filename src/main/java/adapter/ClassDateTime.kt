package adapter

import android.content.Context
import app.ui.adapters.EnrollmentAdapter
import com.weldaza.fma.views.fragments.ScheduleMainAbstract

/**
 * The enrollments list of the Book tab (ScheduleEnrollments): [EnrollmentAdapter]'s rows; the list's base fills it with
 * the tab's enrollments and hands a row's click to [listener].
 */
class ClassDateTime(
  context: Context,
  @Suppress("unused") private val listener: ScheduleMainAbstract.OnItemClickListener,
) : EnrollmentAdapter(context, emptyList())
