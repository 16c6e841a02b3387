// Stand-in for com.google.android.material:compose-theme-adapter (no registry here serves it).
package com.google.android.material.composethemeadapter

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Material theme for Compose content (the stand-in keeps Compose's default Material colours and type). */
@Composable
fun MdcTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
