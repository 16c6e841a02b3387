package adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.CatalogList
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.views.fragments.ScheduleMainAbstract
import com.weldaza.reformfittrainingclub.R

/** The enrollments list of the Book tab (ScheduleEnrollments): an enrollment's name; its list's click ([listener]) opens it. */
class ClassDateTime(
  context: Context,
  @Suppress("unused") private val listener: ScheduleMainAbstract.OnItemClickListener,
) : CatalogList<ClassSchedule>(context, R.layout.collapsible_header_row, android.R.id.text1, emptyList(), null) {

  override fun getEmptyText(): CharSequence = context.getString(R.string.empty_message)

  override fun getLayoutResId(viewType: Int): Int = R.layout.collapsible_header_row

  override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder = ItemViewHolder(view)

  override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, viewType: Int) {
    (holder.itemView as TextView).text = getListItem(position).classDescription?.name
  }
}
