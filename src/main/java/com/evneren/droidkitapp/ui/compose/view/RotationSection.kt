/*
 * Builds a section inside a titled frame with a degree slider and, below it, a row holding a turn
 * button and a reset button. It holds no state of its own: the caller supplies the current value
 * and gets each slider change through onValueChange. Turn and reset only fire their callbacks, so
 * the caller decides what turning or resetting does.
 */
package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evneren.droidkitapp.R

@Composable
fun RotationSection(
    modifier: Modifier,
    value: Float,
    onValueChange: (Float) -> Unit,
    onClickTurn: () -> Unit,
    onClickReset: () -> Unit
) {
    SectionFrame(modifier = modifier, titleResource = R.string.rotation_section_title) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The slider's range is fixed here at 0 to 180 degrees, whatever value the caller
            // passes in.
            SliderRow(
                modifier = Modifier.fillMaxWidth(),
                titleResource = R.string.degree_label,
                value = value,
                onValueChange = onValueChange,
                valueRange = 0f..180f
            )
            ActionButtonsRow(
                firstButtonLabelResource = R.string.turn_button_label,
                onClickFirstButton = onClickTurn,
                onClickResetButton = onClickReset
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewRotationSection() {
    // Because value is fixed at 0 and the callbacks do nothing, the preview shows the slider at
    // the low end of its range.
    RotationSection(
        modifier = Modifier.fillMaxWidth(),
        value = 0f,
        onValueChange = {},
        onClickTurn = {},
        onClickReset = {}
    )
}
