package com.weldaza.fma.feature.common.view

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.weldaza.reformfittrainingclub.R
import databinding.EmptyLayoutBinding

/** Shows the empty state with [header] and [subHeader]; its button runs [retry]. */
fun EmptyLayoutBinding.showEmptyState(header: String, subHeader: String, retry: () -> Unit) {
  emptyIcon.isVisible = false
  emptyHeader.text = header
  emptySubheader.text = subHeader
  emptyButton.setText(R.string.retry)
  emptyButton.isVisible = true
  emptyButton.setOnSafeClickListener { retry() }
  emptyLayout.visibility = View.VISIBLE
}

/** Fills the empty state with [header], [subHeader] and the [icon] above them, without a button (the caller shows it). */
fun EmptyLayoutBinding.setupEmpty(header: String, subHeader: String, @DrawableRes icon: Int) {
  setupWithAction(header, subHeader, icon, null)
  emptyButton.isVisible = false
}

/** Fills the empty state with [header], [subHeader], the [icon] and a button labelled [actionLabel] that has no action of its own (the caller shows it). */
fun EmptyLayoutBinding.setupWithAction(header: String, subHeader: String, @DrawableRes icon: Int, actionLabel: String?) {
  emptyHeader.text = header
  emptySubheader.text = subHeader
  emptyIcon.setImageResource(icon)
  emptyIcon.isVisible = true
  emptyButton.text = actionLabel
  emptyButton.isVisible = true
  emptyButton.setOnClickListener(null)
}
