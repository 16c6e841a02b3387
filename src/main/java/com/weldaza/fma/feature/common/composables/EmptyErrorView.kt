/*
 * Renders an EmptyViewState as a vertically centred column on the surface colour. It shows a faded
 * icon picked by the state's type, then an optional header, subheader, icon-only refresh button
 * and labelled action button, in that order. Each optional element appears only when its data is
 * present and not blank, so a state with just a header shows only the icon and header.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Composable representing a view for presenting errors to a user, or for presenting empty views
 * @param state [EmptyViewState] represents the state of the empty view
 */
@Composable
fun EmptyErrorView(
    state: EmptyViewState,
    modifier: Modifier = Modifier
) {
    // Every child sets its own CenterHorizontally alignment, so the Start alignment here does not
    // move any of them.
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon has a null content description, so accessibility services treat it as
        // decorative.
        Icon(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(70.dp)
                .alpha(ContentAlpha.disabled),
            imageVector = state.type.icon,
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface
        )
        // A header of only spaces, such as "  ", is skipped, but the icon is still drawn.
        if (state.header.isNotBlank()) {
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                text = state.header,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
        }
        // Comparing with true turns a null subHeader into false, so null and blank subheaders are
        // both skipped.
        if (state.subHeader?.isNotBlank() == true) {
            Text(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 8.dp, start = 8.dp, end = 8.dp)
                    .alpha(ContentAlpha.medium)
                    .align(Alignment.CenterHorizontally),
                text = state.subHeader,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2
            )
        }
        state.refreshAction?.let {
            // Zero elevation and text-button colours make this button look flat, unlike the action
            // button below.
            Button(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colors.secondary
                ),
                onClick = it
            ) {
                Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
            }
        }
        // The action button needs both a callback and a non-blank label, so an action without a
        // label is never shown.
        state.action?.let { action ->
            state.actionLabel?.let {
                if (it.isNotBlank()) {
                    Button(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        onClick = action
                    ) {
                        Text(it)
                    }
                }
            }
        }
    }
}
