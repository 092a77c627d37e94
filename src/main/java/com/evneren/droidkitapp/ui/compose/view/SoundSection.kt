/*
 * Renders a framed section titled with the sound title, holding a centred row with a fixed label
 * and a button. The section keeps no state; each button click is handed to the caller through
 * onClickSet.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evneren.droidkitapp.R

@Composable
fun SoundSection(modifier: Modifier, onClickSet: () -> Unit) {
    SectionFrame(modifier, R.string.sound_section_title) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(
                    id = R.string.sound_type_label,
                )
            )

            // Keeps a 16dp horizontal gap between the label and the button.
            Spacer(modifier = Modifier.size(16.dp))

            // Each click calls onClickSet.
            Button(onClick = { onClickSet() }, content = setButtonContent)
        }
    }
}

@Composable
@Preview
private fun PreviewSoundSection() {
    // Passes a no-op handler, so the button does nothing in the preview.
    SoundSection(modifier = Modifier.fillMaxWidth(), onClickSet = {})
}
