package com.weldaza.fma.feature.common.text

import android.text.Editable

object EditableHelper {

    /** Removes the blanks around the text, in place. */
    fun clean(editable: Editable) {
        val end = editable.indexOfLast { !it.isWhitespace() } + 1
        editable.delete(end, editable.length)
        editable.delete(0, editable.indexOfFirst { !it.isWhitespace() }.takeIf { it >= 0 } ?: 0)
    }
}
