/*
 * Renders a point-of-sale catalog list with three kinds of rows. Header and Divider rows share one
 * header layout: they show the autopay or non-autopay label, plus a subheader when one is given.
 * Catalog rows show either a single catalog item or a package. Each catalog row shows the name, a
 * formatted price or a "free" string, a deal flag, an autopay flag and, for class-type items, a
 * series count. The price format is built once from the location settings and used for every row.
 * The view type chosen per position selects both the layout and the view holder, and each bind
 * casts the holder to match.
 */
package app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel
import com.weldaza.fma.util.CurrencyFormats
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.util.api.model.ProgramType
import com.mindbodyonline.domain.pos.util.CartItemUtil
import app.location.CredentialsManager
import pos.POSServiceListItem
import adapter.BindingAdapters
import labels.text
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

class CatalogItemAdapter(
    context: Context,
    credentialManager: CredentialsManager,
    objects: List<POSServiceListItem>,
    private val autopayLabel: AutopaysLabel,
    private val nonAutopayLabel: NonAutopaysLabel,
    /**Subheader text for Autopays Row*/
    private val autopaySubheader: String,
    /**Subheader text for Non Autopays Row*/
    private val nonAutopaySubheader: String,
    ) : CatalogList<POSServiceListItem>(context,
    R.layout.pos_header_row,
    android.R.id.text1,
    objects,
    null) {

    /**
     * Reads the locale tag and the region-currency flag from the location settings once, at
     * construction, so every row formats prices the same way.
     */
    private val priceFormat: NumberFormat = run {
        val (_, studioLocale, useRegionCurrency) = credentialManager.getLocationSettings()
        CurrencyFormats.getNumberFormat(java.util.Locale.forLanguageTag(studioLocale), useRegionCurrency)
    }

    /**
     * Both Header and Divider map to the header type, so they share the header layout and
     * HeaderViewHolder; their text differs only at bind time.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return  when (item){
            is POSServiceListItem.Header -> VIEW_TYPE_HEADER
            POSServiceListItem.Divider -> VIEW_TYPE_HEADER
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // After the superclass binds, only the last row gets a bottom margin equal to
        // fabHeightWithMargin. Every other row is set back to 0 because a recycled holder may
        // still carry the margin from an earlier last-row bind. The cast fails if the row's layout
        // params are not margin params.
        super.onBindViewHolder(holder, position)
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            if (position == itemCount - 1) holder.itemView.context.resources.getDimensionPixelSize(R.dimen.fabHeightWithMargin) else 0
        // Forces a new layout pass so the changed margin takes effect.
        holder.itemView.requestLayout()
    }

    override fun onBindViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        when (val item = getListItem(position)) {
            is POSServiceListItem.Header -> {
                // This cast holds only because getItemViewType maps Header to the header type,
                // which createViewHolder turns into a HeaderViewHolder.
                val headerViewHolder = viewHolder as HeaderViewHolder
                headerViewHolder.title.text = autopayLabel.text(context)
                // An empty subheader hides the subtitle. It is hidden explicitly because a
                // recycled holder may still have it visible from another row.
                if (autopaySubheader.isNotEmpty()){
                    headerViewHolder.subtitle.text = autopaySubheader
                    BindingAdapters.setVisible(headerViewHolder.subtitle, true)
                }else{
                    BindingAdapters.setVisible(headerViewHolder.subtitle, false)
                }
            }
            is POSServiceListItem.Divider -> {
                val headerViewHolder = viewHolder as HeaderViewHolder
                headerViewHolder.title.text = nonAutopayLabel.text(context)
                if (nonAutopaySubheader.isNotEmpty()){
                    headerViewHolder.subtitle.text = nonAutopaySubheader
                    BindingAdapters.setVisible(headerViewHolder.subtitle, true)
                }else{
                    BindingAdapters.setVisible(headerViewHolder.subtitle, false)
                }
            }
            is POSServiceListItem.Catalog -> {
                val itemViewHolder = viewHolder as CatalogItemViewHolder

                // An entry holds either a single catalog item or a package
                if (item.catalogEntry.getItem() != null) {
                    val catalogItem = item.catalogEntry.getItem()
                    itemViewHolder.name.text = HtmlCompat.fromHtml(catalogItem.name, 0)
                    // Rounds the sale price to two decimals, half-even: 12.345 becomes 12.34, and
                    // 12.355 becomes 12.36.
                    val price = catalogItem.salePrice.setScale(2, RoundingMode.HALF_EVEN)

                    if (catalogItem.isDeal) {
                        itemViewHolder.dealLabel.visibility = View.VISIBLE
                    } else {
                        itemViewHolder.dealLabel.visibility = View.GONE
                    }
                    // Single items never show the autopay flag. The flag is reset here because the
                    // holder may have shown a contract package before.
                    itemViewHolder.autopayLabel.visibility = View.GONE

                    // A price of zero or less shows the pos_free string instead of an amount.
                    if (price > BigDecimal.ZERO) {
                        itemViewHolder.price.text = priceFormat.format(price)
                    } else {
                        itemViewHolder.price.setText(R.string.pos_free)
                    }
                    val seriesType = catalogItem.seriesType
                    // The series count shows only for CLASS or ENROLLMENT items. A Time series
                    // shows the unlimited text. A Count series picks the plural by sessionCount,
                    // so 5 gives the "5 classes" form of plural_pos_series_classes. Every other
                    // case hides it.
                    when (catalogItem.programTypeEnum) {
                        ProgramType.CLASS, ProgramType.ENROLLMENT -> when (seriesType) {
                            CatalogItem.SeriesType.Time -> {
                                itemViewHolder.seriesCount.visibility = View.VISIBLE
                                itemViewHolder.seriesCount.setText(R.string.pos_unlimited_series)
                            }

                            CatalogItem.SeriesType.Count -> {
                                itemViewHolder.seriesCount.visibility = View.VISIBLE
                                val sessionCount = catalogItem.sessionCount
                                itemViewHolder.seriesCount.text = context.resources.getQuantityString(
                                    R.plurals.plural_pos_series_classes,
                                    sessionCount,
                                    sessionCount
                                )
                            }

                            else -> itemViewHolder.seriesCount.visibility = View.GONE
                        }

                        else -> itemViewHolder.seriesCount.visibility = View.GONE
                    }
                } else {
                    val pack = item.catalogEntry.getPackage()
                    itemViewHolder.name.text = pack.name
                    // Contracts use the autopay price without rounding, and other packages use the
                    // discount price rounded to two decimals. The elvis operator covers both
                    // branches, so a null from either becomes zero and the row shows as free.
                    val price = if (pack.isContract) {
                        pack.pricing.autopayPrice
                    } else {
                        pack.pricing.discountPrice?.setScale(2, RoundingMode.HALF_EVEN)
                    } ?: BigDecimal.ZERO

                    if (price > BigDecimal.ZERO) {
                        itemViewHolder.price.text = priceFormat.format(price)
                    } else {
                        itemViewHolder.price.setText(R.string.pos_free)
                    }
                    // Only contract packages show the autopay flag. The deal flag is decided by
                    // CartItemUtil.isDeal rather than by a field on the package.
                    itemViewHolder.autopayLabel.visibility = if (pack.isContract) View.VISIBLE else View.GONE
                    itemViewHolder.dealLabel.visibility =
                        if (CartItemUtil.isDeal(pack)) View.VISIBLE else View.GONE

                    // Packages never show a series count.
                    itemViewHolder.seriesCount.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Any type other than the header type gets CatalogItemViewHolder, which matches the fallback
     * layout in getLayoutResId.
     */
    override fun createViewHolder(viewType: Int, itemView: View): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(itemView)
            else -> CatalogItemViewHolder(itemView)
        }
    }

    override fun getEmptyText(): CharSequence =
        context.getString(R.string.pos_empty_category)

    override fun getLayoutResId(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_HEADER -> R.layout.catalog_header_item_row
            else -> R.layout.catalog_item_row
        }
    }

    /**
     * The row's views are looked up once in init, and each bind reuses them.
     */
    private inner class CatalogItemViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val rowBg: View
        val name: TextView
        val price: TextView
        val dealLabel: TextView
        val autopayLabel: TextView
        val seriesCount: TextView

        override fun onClick(v: View) {
            // A click is forwarded only when a listener is set and the item at
            // bindingAdapterPosition is enabled. The item passed on is then read at
            // layoutPosition.
            if (onItemClickListener != null && isItemEnabled(bindingAdapterPosition)) {
                val item = getItem(layoutPosition) as POSServiceListItem
                onItemClickListener?.onItemClick(item)
            }
        }

        init {
            rowBg = itemView.findViewById(R.id.row_bg)
            name = itemView.findViewById(R.id.name)
            price = itemView.findViewById(R.id.price)
            dealLabel = itemView.findViewById(R.id.deal_label)
            autopayLabel = itemView.findViewById(R.id.autopay_label)
            seriesCount = itemView.findViewById(R.id.series_count)
        }
    }

    /**
     * Holds the title and subtitle shared by Header and Divider rows.
     */
    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle)
    }

   companion object {
        private const val VIEW_TYPE_HEADER = 233
   }
}
