package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.CatalogList
import com.weldaza.reformfittrainingclub.R
import java.time.ZonedDateTime

/**
 * Base of a Book tab schedule list: a subclass sets its list's [adapter][setAdapter] and first day
 * ([setStartDate]) in [loadEnrollments]; a row's click ([itemClickListener]) opens its [navigateToClassDetail].
 */
abstract class ScheduleMainAbstract<A : RecyclerView.Adapter<*>> : FMAFragment() {

  fun interface OnItemClickListener {
    fun onItemClick(item: Any)
  }

  @JvmField
  protected val itemClickListener = OnItemClickListener { navigateToClassDetail(it) }

  protected var startDate: ZonedDateTime = ZonedDateTime.now()
    private set

  private var list: RecyclerView? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_schedule_list, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    list = view.findViewById<RecyclerView>(R.id.list).apply { layoutManager = LinearLayoutManager(context) }
    loadEnrollments()
  }

  protected open fun loadEnrollments() {}

  protected fun setStartDate(date: ZonedDateTime) {
    startDate = date
  }

  /** Shows [adapter]'s rows; an enabled item row's click goes to [itemClickListener]. */
  protected fun setAdapter(adapter: A) {
    val list = list ?: return
    list.adapter = adapter
    list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
      override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener {
          val item = (adapter as? CatalogList<*>)?.getItem(list.getChildAdapterPosition(view))
          if (item != null && view.findViewById<View>(R.id.class_row)?.isEnabled != false) itemClickListener.onItemClick(item)
        }
      }

      override fun onChildViewDetachedFromWindow(view: View) = Unit
    })
  }

  abstract fun navigateToClassDetail(classSchedule: Any)
}
