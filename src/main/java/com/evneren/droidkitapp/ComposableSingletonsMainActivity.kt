/*
 * Prebuilt composable lambdas for the main screen, each rendering one control section at full
 * width with fixed starting values. body passes the five section lambdas to Body. Object
 * properties initialize in declaration order, so the section fields must stay above body or it
 * would capture them before they are set.
 */
package com.evneren.droidkitapp

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.evneren.droidkitapp.ui.compose.view.ColorSection
import com.evneren.droidkitapp.ui.compose.view.ConnectionSection
import com.evneren.droidkitapp.ui.compose.view.MovementSection
import com.evneren.droidkitapp.ui.compose.view.RotationSection
import com.evneren.droidkitapp.ui.compose.view.SoundSection

// Shared composable lambdas for the main screen; every callback is a no-op.
internal object ComposableSingletonsMainActivity {
    internal val connectionSection: @Composable () -> Unit = {
        ConnectionSection(
            modifier = Modifier.fillMaxWidth(),
            onClickConnect = {},
            onClickDisconnect = {},
        )
    }

    /**
     * speed is fixed at 0f and onSpeedChange discards input, so the speed control stays at zero.
     */
    internal val movementSection: @Composable () -> Unit = {
        MovementSection(
            modifier = Modifier.fillMaxWidth(),
            speed = 0f,
            onMoveForward = {},
            onMoveBackward = {},
            onStop = {},
            onSpeedChange = {},
        )
    }

    /**
     * value stays at 0f because onValueChange discards every change.
     */
    internal val rotationSection: @Composable () -> Unit = {
        RotationSection(
            modifier = Modifier.fillMaxWidth(),
            value = 0f,
            onClickTurn = {},
            onClickReset = {},
            onValueChange = {},
        )
    }

    /**
     * The controller is remembered in whichever composition invokes this lambda, so each call site
     * gets its own controller.
     */
    internal val colorSection: @Composable () -> Unit = {
        ColorSection(
            modifier = Modifier.fillMaxWidth(),
            colorPickerController = rememberColorPickerController(),
            onValueHueChangedCallback = {},
            onValueChangedCallback = {},
        )
    }

    internal val soundSection: @Composable () -> Unit = {
        SoundSection(
            modifier = Modifier.fillMaxWidth(),
            onClickSet = {},
        )
    }

    /**
     * Reads the five section fields when body is initialized, which is why it is declared after
     * them.
     */
    internal val body: @Composable () -> Unit = {
        Body(
            modifier = Modifier.fillMaxWidth(),
            connectSection = connectionSection,
            movementSection = movementSection,
            rotationSection = rotationSection,
            colorSection = colorSection,
            soundSection = soundSection,
        )
    }

    /**
     * lambda_7 through lambda_11 emit no UI when invoked.
     */
    internal val lambda_7: @Composable () -> Unit = {}

    internal val lambda_8: @Composable () -> Unit = {}

    internal val lambda_9: @Composable () -> Unit = {}

    internal val lambda_10: @Composable () -> Unit = {}

    internal val lambda_11: @Composable () -> Unit = {}
}
