/*
 * Wraps content in MaterialTheme with its default colours, typography and shapes.
 */
package com.evneren.droidkitapp.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun DroidKitAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
