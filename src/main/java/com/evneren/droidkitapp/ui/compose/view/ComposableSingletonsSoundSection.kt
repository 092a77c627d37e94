package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evneren.droidkitapp.R

/**
 * Button content showing the "set" label, scoped to the view package so it can
 * be passed as a composable lambda argument from other files.
 */
internal val setButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.set_button_label))
}
