/*
 * Stacks a full-width title from a string resource, an 8 dp gap and the caller's body in one
 * column, centred horizontally and arranged from the top.
 */
package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SectionFrame(
    modifier: Modifier,
    titleResource: Int,
    body: @Composable () -> Unit
) {
    // Only this outer column gets the caller's modifier, so size or padding set by the caller
    // applies to the whole section.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SectionTitle(
            modifier = Modifier.fillMaxWidth(),
            titleResource = titleResource
        )
        Spacer(modifier = Modifier.size(8.dp))
        body()
    }
}
