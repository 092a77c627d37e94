/*
 * Lays out two Material buttons side by side across the full width with a 16 dp gap between them.
 * Each label is read from a string resource at composition, and each click goes straight to its
 * lambda.
 */
package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evneren.droidkitapp.R

/**
 * Two centred buttons: an action and, by default labelled Reset, the button that ends it.
 */
@Composable
fun ActionButtonsRow(
    firstButtonLabelResource: Int,
    secondButtonLabelResource: Int = R.string.reset_button_label,
    onClickFirstButton: () -> Unit,
    onClickResetButton: () -> Unit
) {
    // Arrangement.Center keeps both buttons together in the middle, so the leftover width is split
    // evenly on both sides.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        Button(onClick = onClickFirstButton) {
            Text(stringResource(id = firstButtonLabelResource))
        }
        Spacer(modifier = Modifier.size(16.dp))
        // The caller may relabel this button, but its click always goes to onClickResetButton.
        Button(onClick = onClickResetButton) {
            Text(stringResource(id = secondButtonLabelResource))
        }
    }
}
