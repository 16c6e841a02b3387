// Stand-in for Google's MDC-Android Compose Theme Adapter (com.google.android.material:compose-theme-adapter, not served): MdcTheme, the Compose MaterialTheme in the colors of the context's Material Components theme.
package com.google.android.material.composethemeadapter

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.android.material.R

/** [content] in a MaterialTheme whose colors are the theme's colorPrimary, colorSecondary, colorSurface, ... (the defaults where the theme has none). */
@Composable
fun MdcTheme(content: @Composable () -> Unit) {
  val context = LocalContext.current
  val colors = remember(context.theme) {
    val attrs = intArrayOf(R.attr.colorPrimary, R.attr.colorPrimaryVariant, R.attr.colorSecondary, R.attr.colorSecondaryVariant,
      android.R.attr.colorBackground, R.attr.colorSurface, R.attr.colorError, R.attr.colorOnPrimary, R.attr.colorOnSecondary,
      R.attr.colorOnBackground, R.attr.colorOnSurface, R.attr.colorOnError)
    val typed = context.obtainStyledAttributes(attrs.sortedArray())
    val defaults = lightColors()
    fun color(attr: Int, default: Color) = attrs.sortedArray().indexOf(attr).let { if (typed.hasValue(it)) Color(typed.getColor(it, 0)) else default }
    lightColors(
      primary = color(attrs[0], defaults.primary), primaryVariant = color(attrs[1], defaults.primaryVariant),
      secondary = color(attrs[2], defaults.secondary), secondaryVariant = color(attrs[3], defaults.secondaryVariant),
      background = color(attrs[4], defaults.background), surface = color(attrs[5], defaults.surface), error = color(attrs[6], defaults.error),
      onPrimary = color(attrs[7], defaults.onPrimary), onSecondary = color(attrs[8], defaults.onSecondary),
      onBackground = color(attrs[9], defaults.onBackground), onSurface = color(attrs[10], defaults.onSurface), onError = color(attrs[11], defaults.onError),
    ).also { typed.recycle() }
  }
  MaterialTheme(colors = colors, content = content)
}
