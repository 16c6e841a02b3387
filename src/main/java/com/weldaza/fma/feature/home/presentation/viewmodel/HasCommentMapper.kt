/*
 * Maps a last-visit item to true only when its comment is neither null nor empty.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.LastVisitItem

class HasCommentMapper : Function<LastVisitItem, Boolean> {
    override fun apply(input: LastVisitItem): Boolean = !input.comment.isNullOrEmpty()
}
