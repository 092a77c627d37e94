package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evneren.droidkitapp.R

/**
 * The connection controls, grouped under the connection section title. It shows
 * a connect button and a disconnect button.
 */
@Composable
fun ConnectionSection(
    modifier: Modifier,
    onClickConnect: () -> Unit,
    onClickDisconnect: () -> Unit
) {
    SectionFrame(modifier, R.string.connection_section_title) {
        // Labels and handlers go in matching order; keep them aligned so each label stays with its
        // own handler.
        ActionButtonsRow(
            R.string.connect_button_label,
            R.string.disconnect_button_label,
            onClickConnect,
            onClickDisconnect
        )
    }
}

@Preview
@Composable
private fun PreviewConnectionSection() {
    // Empty handlers make the preview's buttons do nothing when clicked.
    ConnectionSection(Modifier.fillMaxWidth(), {}, {})
}
