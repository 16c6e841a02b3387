package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [items] in sections: before each run of items with the same title ([titleProvider]) a header row
 * ([headerLayout], the title in its [headerTextId]). With sections enabled a header's click folds its section.
 * Rows: [VIEW_TYPE_HEADER] for headers, [VIEW_TYPE_ITEM] for items (subclasses split it into their own types);
 * an empty list shows [getEmptyText] in a header row ([VIEW_TYPE_EMPTY]) when there is one.
 */
abstract class CatalogList<T>(
  protected val context: Context,
  private val headerLayout: Int,
  private val headerTextId: Int,
  items: List<T>,
  private val titleProvider: SectionTitleProvider<T>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /** A list whose headers are the plain header row. */
  constructor(context: Context, items: List<T>, titleProvider: SectionTitleProvider<T>?) :
    this(context, com.weldaza.reformfittrainingclub.R.layout.collapsible_header_row, android.R.id.text1, items, titleProvider)

  fun interface SectionTitleProvider<T> {
    fun getTitle(item: T): String
  }

  /** Hears the actions of the list's rows. */
  fun interface CatalogListener<A> {
    fun onAction(action: A)
  }

  /** An item whose click is an action for the [CatalogListener]. */
  interface ActionItem<A> {
    val action: A
  }

  fun interface OnItemClickListener<T> {
    fun onItemClick(item: T)
  }

  /** Hears the clicks on items; [setCatalogListener] sets it to hand their actions on. */
  protected var onItemClickListener: OnItemClickListener<T>? = null

  /** The columns of a grid the list's rows are laid out in (the lists here are one column). */
  @JvmField
  protected var spanCount = 1

  private sealed class Row {
    class Header(val title: String) : Row()
    class Item(val item: Any?) : Row()
    object Empty : Row()
  }

  private val items = items.toMutableList()
  private val folded = mutableSetOf<String>()
  private var sectionsEnabled = false
  private var rows = rowsOf()

  protected abstract fun getEmptyText(): CharSequence?

  protected abstract fun getLayoutResId(viewType: Int): Int

  protected abstract fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder

  protected abstract fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, viewType: Int)

  protected open fun createHeaderViewHolder(convertView: View): BaseHeaderViewHolder = BaseHeaderViewHolder(convertView)

  /** The items shown: those [filterByStaff] keeps (all, unless a subclass narrows them). */
  protected open fun filterByStaff(values: ArrayList<T>): ArrayList<T> = values

  /** Shows the items again through [filterByStaff]; the caller tells the list what changed. */
  protected fun applyFilter() {
    rows = rowsOf()
  }

  /** A subclass's filter of its rows, if it has one. */
  open fun getFilter(): Filter? = null

  @Suppress("UNCHECKED_CAST")
  fun <A> setCatalogListener(listener: CatalogListener<A>) {
    onItemClickListener = OnItemClickListener { item -> (item as? ActionItem<A>)?.let { listener.onAction(it.action) } }
  }

  /**
   * Whether the list marks the row chosen; this one marks none. The point of sale turns it off for a class, appointment
   * or enrollment it sells for, whose items are still chosen to buy.
   */
  fun setSelectionEnabled(@Suppress("UNUSED_PARAMETER") enabled: Boolean) {}

  /** Whether the row at [position] is an item that may be chosen. */
  protected open fun isItemEnabled(position: Int): Boolean = getItem(position) != null

  fun setItems(newItems: List<T>) {
    items.clear()
    addAll(newItems)
  }

  fun setSectionsEnabled(enabled: Boolean) {
    sectionsEnabled = enabled
    update()
  }

  fun clear() {
    items.clear()
    update()
  }

  fun addAll(newItems: List<T>) {
    items.addAll(newItems)
    update()
  }

  fun addItem(item: T) {
    items.add(item)
    update()
  }

  /** Removes the item shown at [position]; the caller tells the list what changed. */
  fun removeItem(position: Int) {
    val row = rows[position] as? Row.Item ?: return
    items.removeAt(items.indexOfFirst { it === row.item })
    rows = rowsOf()
  }

  /** The item at [position], or null for a header row. */
  @Suppress("UNCHECKED_CAST")
  fun getItem(position: Int): T? = (rows.getOrNull(position) as? Row.Item)?.item as T?

  fun getListItem(position: Int): T = getItem(position) ?: error("No item at $position")

  fun findItemsByTitle(title: String): List<T> = items.filter { titleProvider?.getTitle(it) == title }

  override fun getItemCount(): Int = rows.size

  override fun getItemViewType(position: Int): Int = when (rows[position]) {
    is Row.Header -> VIEW_TYPE_HEADER
    is Row.Item -> VIEW_TYPE_ITEM
    Row.Empty -> VIEW_TYPE_EMPTY
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_EMPTY) {
      createHeaderViewHolder(inflater.inflate(headerLayout, parent, false))
    } else {
      createViewHolder(viewType, inflater.inflate(getLayoutResId(viewType), parent, false))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (val row = rows[position]) {
      is Row.Header -> (holder as CatalogList<*>.BaseHeaderViewHolder).bind(row.title, row.title in folded)
      Row.Empty -> (holder as CatalogList<*>.BaseHeaderViewHolder).bind(getEmptyText().toString(), false)
      is Row.Item -> onBindViewHolder(position, holder, holder.itemViewType)
    }
  }

  private fun update() {
    rows = rowsOf()
    notifyDataSetChanged()
  }

  private fun rowsOf(): List<Row> {
    if (items.isEmpty()) return if (getEmptyTextOrNull().isNullOrBlank()) emptyList() else listOf(Row.Empty)
    val shown = filterByStaff(ArrayList(items))
    val provider = titleProvider ?: return shown.map { Row.Item(it) }
    return shown.groupBy { provider.getTitle(it) }.flatMap { (title, section) ->
      listOf(Row.Header(title)) + if (sectionsEnabled && title in folded) emptyList() else section.map { Row.Item(it) }
    }
  }

  // The subclass isn't constructed yet when the first rows are made.
  private fun getEmptyTextOrNull(): CharSequence? = runCatching { getEmptyText() }.getOrNull()

  /** A section's header: its title; with sections enabled a click folds or opens the section and turns [getIconView]. */
  open inner class BaseHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView? = view.findViewById(headerTextId)

    open fun getIconView(): View? = null

    open fun getOpenRotation(): Int = 0

    open fun getClosedRotation(): Int = 0

    fun bind(text: String, isFolded: Boolean) {
      title?.text = text
      getIconView()?.apply {
        visibility = if (sectionsEnabled) View.VISIBLE else View.GONE
        rotation = (if (isFolded) getClosedRotation() else getOpenRotation()).toFloat()
      }
      itemView.setOnClickListener(
        if (!sectionsEnabled) null else View.OnClickListener {
          if (!folded.remove(text)) folded.add(text)
          update()
        }
      )
    }
  }

  /** An item's row; a click on it goes to [onClick]. */
  open inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    init {
      view.setOnClickListener(this)
    }

    override fun onClick(v: View) {}
  }

  companion object {
    const val VIEW_TYPE_HEADER = -55
    const val VIEW_TYPE_EMPTY = -56
    const val VIEW_TYPE_ITEM = -59
  }
}
