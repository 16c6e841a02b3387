package com.weldaza.fma.feature.common.view

import android.view.View
import databinding.EmptyLayoutBinding

/** Shows the empty state with [header] and [subHeader]; its button runs [retry]. */
fun EmptyLayoutBinding.showEmptyState(header: String, subHeader: String, retry: () -> Unit) {
  emptyHeader.text = header
  emptySubheader.text = subHeader
  emptyButton.setOnSafeClickListener { retry() }
  emptyLayout.visibility = View.VISIBLE
}
