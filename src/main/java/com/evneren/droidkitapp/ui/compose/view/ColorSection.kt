/*
 * Puts the colour wheel and the brightness slider on one ColorPickerController, so moving either
 * one makes the wheel emit a colour through onColorChanged. A remembered float holds the last HSV
 * brightness seen, starting at 1. Each emitted colour is converted to HSV and compared with that
 * float to pick the callback, and the float lives only while this composable stays composed.
 */
package com.evneren.droidkitapp.ui.compose.view

import android.graphics.Color
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.evneren.droidkitapp.R
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.ColorEnvelope
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.github.skydoves.colorpicker.compose.HsvColorPicker

/**
 * The HSV colour wheel over its brightness slider, both on one controller.
 */
@Composable
fun ColorSection(
    modifier: Modifier,
    colorPickerController: ColorPickerController,
    onValueHueChangedCallback: (ColorEnvelope) -> Unit,
    onValueChangedCallback: (ColorEnvelope) -> Unit
) {
    // The picker reports the slider's changes too, once each: a change of the colour's HSV value
    // (brightness) goes to onValueChangedCallback, any other change to onValueHueChangedCallback.
    var value by remember { mutableFloatStateOf(1f) }
    SectionFrame(modifier = modifier, titleResource = R.string.color_section_title) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            HsvColorPicker(
                modifier = Modifier.fillMaxWidth().height(240.dp),
                controller = colorPickerController,
                onColorChanged = { envelope ->
                    val hsv = FloatArray(3).also { Color.colorToHSV(envelope.color.toArgb(), it) }
                    if (hsv[2] != value) {
                        // Worked case: the wheel picks pure red, HSV (0, 1, 1), whose brightness
                        // equals the stored 1, so the hue callback runs. The slider at a third
                        // gives red 85 (0x55), brightness 85/255 = 1/3, which differs, so the
                        // float is stored and the brightness callback runs. The floats are
                        // compared exactly.
                        value = hsv[2]
                        onValueChangedCallback(envelope)
                    } else {
                        onValueHueChangedCallback(envelope)
                    }
                }
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Sharing the controller is what routes slider moves through the wheel's
            // onColorChanged above.
            BrightnessSlider(
                modifier = Modifier.fillMaxWidth().height(32.dp),
                controller = colorPickerController
            )
        }
    }
}
