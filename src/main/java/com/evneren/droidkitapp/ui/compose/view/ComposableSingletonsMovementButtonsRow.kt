package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evneren.droidkitapp.R

/**
 * Button contents for the movement buttons row, scoped to the view package so
 * they can be passed as composable lambda arguments from other files.
 */
internal val goButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.go_button_label))
}

/**
 * Held in a top-level val, so every call site gets the same lambda instance across recompositions.
 */
internal val stopButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.stop_button_label))
}

/**
 * Shares one instance the same way as the stop content.
 */
internal val backButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.back_button_label))
}
