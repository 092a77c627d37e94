/*
 * Shows the string resource as Material h6 text; the modifier goes to the Text unchanged, so the
 * caller decides its placement.
 */
package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A section's title, read from a string resource.
 */
@Composable
fun SectionTitle(modifier: Modifier, titleResource: Int) {
    Text(
        text = stringResource(id = titleResource),
        modifier = modifier,
        style = MaterialTheme.typography.h6
    )
}
