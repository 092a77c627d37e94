/*
 * Places a label, a 16 dp gap and a Material slider in one row, centred vertically. The slider is
 * controlled and shows only value, so the caller must store each reported value and pass it back.
 */
package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A label beside a slider; the slider shows value and reports each move through onValueChange.
 */
@Composable
fun SliderRow(
    modifier: Modifier,
    titleResource: Int,
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(id = titleResource))
        Spacer(modifier = Modifier.size(16.dp))
        // Modifier.weight(1f) gives the slider all the width left after the label and the gap, so
        // a longer label shortens the slider.
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            valueRange = valueRange
        )
    }
}
