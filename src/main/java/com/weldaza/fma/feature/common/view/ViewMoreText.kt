package com.weldaza.fma.feature.common.view

import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

/**
 * Shows a long text collapsed to a few lines; a tap shows all of it (the read-more of ViewMoreTextViewBinding,
 * which stays out with its ReplaceableTextView).
 */
fun TextView.applyState(lifecycleOwner: LifecycleOwner) {
  maxLines = 4
  ellipsize = TextUtils.TruncateAt.END
  setOnClickListener { maxLines = Int.MAX_VALUE }
}
