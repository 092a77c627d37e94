package com.evneren.droidkitapp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evneren.droidkitapp.ui.theme.DroidKitAppTheme

//全体画面
@Composable
private fun Body(
    modifier: Modifier = Modifier,
    connectSection: @Composable () -> Unit = @Composable {},
    movementSection: @Composable () -> Unit = @Composable {},
    rotationSection: @Composable () -> Unit = @Composable {},
    colorSection: @Composable () -> Unit = @Composable {},
    soundSection: @Composable () -> Unit = @Composable {},
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // Sections render top to bottom in this fixed order; a section left at its empty default
        // still keeps the spacer after it.
        connectSection()
        Spacer(modifier = Modifier.size(24.dp))
        movementSection()
        Spacer(modifier = Modifier.size(24.dp))
        rotationSection()
        Spacer(modifier = Modifier.size(24.dp))
        colorSection()
        Spacer(modifier = Modifier.size(24.dp))
        soundSection()
        // The last section also gets a 24dp gap, leaving space below it.
        Spacer(modifier = Modifier.size(24.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // The preview passes empty content, so Body itself is not drawn.
    DroidKitAppTheme {}
}
