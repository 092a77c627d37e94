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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Displays a row of movement control buttons: Go, Stop, and Back.
 *
 * @param onClickGo Callback function to be executed when the "Go" button is pressed.
 * @param onClickStop Callback function to be executed when the "Stop" button is pressed.
 * @param onClickBack Callback function to be executed when the "Back" button is pressed.
 */
@Composable
fun MovementButtonsRow(
    onClickGo: () -> Unit,
    onClickStop: () -> Unit,
    onClickBack: () -> Unit,
) {
    // fillMaxWidth lets Arrangement.Center centre the buttons across the whole width; a
    // wrap-content Row would leave no spare space to centre in.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The glyph is the button's only visible label.
        Button(
            onClick = onClickGo,
        ) {
            Text("↑")
        }
        // size sets both width and height to 16.dp, but in a Row only the width matters, giving
        // the gap between buttons.
        Spacer(modifier = Modifier.size(16.dp))
        Button(
            onClick = onClickStop,
        ) {
            Text("■")
        }
        Spacer(modifier = Modifier.size(16.dp))

        Button(
            onClick = onClickBack,
        ) {
            Text("↓")
        }
    }
}

@Preview
@Composable
private fun PreviewMovementButtonsRow() {
    MovementButtonsRow(
        onClickGo = {},
        onClickStop = {},
        onClickBack = {},
    )
}
