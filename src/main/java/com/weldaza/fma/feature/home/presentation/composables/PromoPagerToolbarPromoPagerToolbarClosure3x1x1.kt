package com.weldaza.fma.feature.home.presentation.composables

/** The toolbar's close button: closes the pager. */
internal class PromoPagerToolbarPromoPagerToolbarClosure3x1x1(private val onClose: () -> Unit) : () -> Unit {
  override fun invoke() = onClose()
}
