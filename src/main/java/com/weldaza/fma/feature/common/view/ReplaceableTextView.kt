package com.weldaza.fma.feature.common.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.doOnLayout
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** A text view that tells before its text is replaced, and lays out a text as it would show it (for the read-more button). */
class ReplaceableTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

  // Null while the super constructor sets the first text
  private var beforeTextReplaced: ((old: CharSequence?, new: CharSequence?) -> Unit)? = null

  fun doBeforeTextReplaced(action: (old: CharSequence?, new: CharSequence?) -> Unit) {
    beforeTextReplaced = action
  }

  override fun setText(text: CharSequence?, type: BufferType?) {
    beforeTextReplaced?.invoke(this.text, text)
    super.setText(text, type)
  }

  suspend fun awaitLayout() = suspendCancellableCoroutine<Unit> { continuation ->
    doOnLayout { continuation.resume(Unit) }
  }

  fun createLayout(text: CharSequence, maxLines: Int): StaticLayout =
    StaticLayout.Builder.obtain(text, 0, text.length, paint, (width - totalPaddingLeft - totalPaddingRight).coerceAtLeast(0))
      .setMaxLines(maxLines)
      .setEllipsize(TextUtils.TruncateAt.END)
      .build()

  fun isEllipsized(): Boolean = layout?.hasEllipsis() ?: false
}

fun Layout.hasEllipsis(): Boolean = (0 until lineCount).any { getEllipsisCount(it) > 0 }
