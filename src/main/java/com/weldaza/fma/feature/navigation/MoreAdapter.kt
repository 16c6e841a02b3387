/*
 * Shows menu entries in a RecyclerView, choosing one of three row layouts for each entry from its
 * MenuItem2 subtype. getItemViewType maps each entry to a ViewType constant, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder passes the entry to that holder's bind.
 * setItems replaces the whole list and redraws every row. setListener stores the click callback,
 * and every holder reads it through the shared weak reference when a row is tapped.
 */
package com.weldaza.fma.feature.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BarcodeMoreItemBinding
import app.databinding.MoreItemBinding
import app.databinding.SignInMoreItemBinding
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.imaging.loadBarcode
import java.lang.ref.WeakReference
import menu.MenuItem2
import display.dpToPx

class MoreAdapter : RecyclerView.Adapter<MoreAdapter.MoreVH>() {

    /**
     * The callback is held only weakly, so the caller must keep its own reference to the lambda;
     * once it is collected, taps invoke nothing.
     */
    private var listenerRef: WeakReference<(MenuItem2) -> Unit>? = null
    private var items: List<MenuItem2> = emptyList()

    override fun onBindViewHolder(holder: MoreVH, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreVH {
        val inflater = LayoutInflater.from(parent.context)
        // Only the three ViewType values returned by getItemViewType reach here; any other view
        // type throws.
        return when (viewType) {
            ViewType.MoreItem -> MoreItemViewHolder(MoreItemBinding.inflate(inflater, parent, false))
            ViewType.BarcodeMoreItem -> BarcodeMoreItemViewHolder(
                BarcodeMoreItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ViewType.SignInItem -> SignInMoreItemViewHolder(
                SignInMoreItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> throw NotImplementedError()
        }
    }

    /**
     * The given list is stored as is, not copied, and every row is rebound.
     */
    fun setItems(items: List<MenuItem2>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: (MenuItem2) -> Unit) {
        listenerRef = WeakReference(listener)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Barcode entries get the barcode layout, Empty entries get the sign-in row, and every
        // other subtype gets the plain title row.
        return when (val item = items[position]) {
            is MenuItem2.Barcode -> ViewType.BarcodeMoreItem
            is MenuItem2.Empty -> ViewType.SignInItem
            else -> ViewType.MoreItem
        }
    }

    object ViewType {
        const val MoreItem = -402
        const val BarcodeMoreItem = -401
        const val SignInItem = -400
    }

    abstract class MoreVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: MenuItem2)
    }

    inner class MoreItemViewHolder(private val binding: MoreItemBinding) : MoreVH(binding.root) {
        override fun bind(item: MenuItem2) {
            binding.title.text = item.title

            // The sign-out item is set apart from the items above it
            val spacing = if (item is MenuItem2.SignOut) {
                SPACING
            } else {
                0
            }

            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = itemView.context.resources.displayMetrics.dpToPx(spacing)
            }

            itemView.setOnSafeClickListener { listenerRef?.get()?.invoke(item) }
        }

    }

    inner class BarcodeMoreItemViewHolder(private val binding: BarcodeMoreItemBinding) :
        MoreVH(binding.root) {
        override fun bind(item: MenuItem2) {
            // getItemViewType sends only Barcode items to this holder; any other item leaves the
            // view unchanged.
            if (item !is MenuItem2.Barcode) return

            binding.title.text = item.title

            binding.memberCardBarcode.loadBarcode(item.data, item.format)

            itemView.setOnSafeClickListener { listenerRef?.get()?.invoke(item) }
        }
    }

    inner class SignInMoreItemViewHolder(private val binding: SignInMoreItemBinding) :
        MoreVH(binding.root) {
        override fun bind(item: MenuItem2) {
            // Only the sign-in button reacts to taps here, not the whole row, and the Empty item
            // itself is passed to the listener.
            binding.moreSignInButton.setOnSafeClickListener { listenerRef?.get()?.invoke(item) }
        }
    }

    companion object {
        /**
         * Top margin in dp placed above the sign-out row.
         */
        const val SPACING = 8
    }
}
