/*
 * Lays out the speed slider above the three movement buttons and holds no state of its own. The
 * caller must keep speed, update it from onSpeedChange and pass it back, or the slider will not
 * move. The buttons pass no speed, so the caller reads its own.
 */
package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evneren.droidkitapp.R

/**
 * The speed slider (0 to 1) over the ↑ ■ ↓ buttons.
 */
@Composable
fun MovementSection(
    modifier: Modifier,
    speed: Float,
    onSpeedChange: (Float) -> Unit,
    onMoveForward: () -> Unit,
    onStop: () -> Unit,
    onMoveBackward: () -> Unit
) {
    SectionFrame(modifier = modifier, titleResource = R.string.movement_section_title) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // A range ending at 1 is how the UI tests tell this slider from the rotation one,
            // which ends at 180.
            SliderRow(
                modifier = Modifier.fillMaxWidth(),
                titleResource = R.string.speed_label,
                value = speed,
                onValueChange = onSpeedChange,
                valueRange = 0f..1f
            )
            MovementButtonsRow(onClickGo = onMoveForward, onClickStop = onStop, onClickBack = onMoveBackward)
        }
    }
}
