/*
 * Builds the one screen through which the user sends connect, movement, rotation, LED colour and
 * sound commands to MainViewModel. On creation it asks for fine location permission. It then
 * composes a sound-picker dialog and a themed, scrolling column of five sections. Each section
 * gets its current values from the view model's state flows and lambdas that pass user actions
 * back to it, so the view model holds the shared state and the composables only draw and relay.
 * Body fixes the section order and spacing, and onStop disconnects whenever the activity leaves
 * the foreground.
 */
package com.evneren.droidkitapp

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.evneren.droidkitapp.ui.compose.view.ColorSection
import com.evneren.droidkitapp.ui.compose.view.ConnectionSection
import com.evneren.droidkitapp.ui.compose.view.MovementSection
import com.evneren.droidkitapp.ui.compose.view.RotationSection
import com.evneren.droidkitapp.ui.compose.view.SoundListDialog
import com.evneren.droidkitapp.ui.compose.view.SoundSection
import com.evneren.droidkitapp.ui.theme.DroidKitAppTheme
import com.vanpra.composematerialdialogs.rememberMaterialDialogState

class MainActivity : ComponentActivity() {
    /**
     * viewModels() scopes this instance to the activity, so it outlives configuration changes and
     * the same object serves every section lambda and onStop.
     */
    private val mainViewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering in onCreate meets the rule that result launchers are registered before the
        // activity starts. The request is launched on every onCreate, and the callback ignores the
        // result, so nothing on this screen reacts to the user's answer.
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Do Nothing
        }.apply { launch(Manifest.permission.ACCESS_FINE_LOCATION) }

        setContent {
            // These holders are shared below: the scroll state goes to Body's modifier, the
            // controller to ColorSection, and the dialog state to both SoundListDialog and
            // SoundSection's set button.
            val state = rememberScrollState()
            val controller = rememberColorPickerController()
            val soundDialogState = rememberMaterialDialogState()
            // The dialog sits outside DroidKitAppTheme, so it doesn't take that theme's colours.
            // It appears only after SoundSection's set button calls show on the shared state.
            SoundListDialog(
                soundDialogState,
                mainViewModel.selectedSoundStateFlow.collectAsState().value,
                { mainViewModel.onChangeSound(it) },
                { mainViewModel.playSound() }
            )
            DroidKitAppTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {
                    // The section lambdas fill Body's slots by position after modifier: connect,
                    // movement, rotation, colour, sound. Swapping two lambdas swaps where those
                    // sections render.
                    Body(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(48.dp)
                            .verticalScroll(state),
                        {
                            ConnectionSection(
                                modifier = Modifier.fillMaxWidth(),
                                onClickConnect = { mainViewModel.connect() },
                                onClickDisconnect = { mainViewModel.disconnect() }
                            )
                        },
                        {
                            MovementSection(
                                modifier = Modifier.fillMaxWidth(),
                                mainViewModel.speedStateFlow.collectAsState().value,
                                { mainViewModel.onChangeSpeed(it) },
                                { mainViewModel.go() },
                                { mainViewModel.stop() },
                                { mainViewModel.back() }
                            )
                        },
                        {
                            RotationSection(
                                modifier = Modifier.fillMaxWidth(),
                                mainViewModel.degreeStateFlow.collectAsState().value,
                                { mainViewModel.onChangeDegree(it) },
                                { mainViewModel.turn() },
                                { mainViewModel.reset() }
                            )
                        },
                        {
                            // Both the hue and the value callbacks go to changeLEDColor, so moving
                            // either control sends a colour update.
                            ColorSection(
                                modifier = Modifier.fillMaxWidth(),
                                colorPickerController = controller,
                                onValueHueChangedCallback = { mainViewModel.changeLEDColor(it) },
                                onValueChangedCallback = { mainViewModel.changeLEDColor(it) }
                            )
                        },
                        {
                            SoundSection(
                                modifier = Modifier.fillMaxWidth(),
                                onClickSet = { soundDialogState.show() }
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * This runs each time the activity stops being visible, for example when the user goes home.
     * Nothing here reconnects on return, so the user must tap connect again.
     */
    override fun onStop() {
        super.onStop()
        mainViewModel.disconnect()
    }
}

//全体画面
@Composable
internal fun Body(
    modifier: Modifier = Modifier,
    connectSection: @Composable () -> Unit = {},
    movementSection: @Composable () -> Unit = {},
    rotationSection: @Composable () -> Unit = {},
    colorSection: @Composable () -> Unit = {},
    soundSection: @Composable () -> Unit = {},
) {

    // Each section is followed by a 24 dp spacer, the last one included, which leaves a gap at the
    // bottom of the scrolled content.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        connectSection()
        Spacer(modifier = Modifier.size(24.dp))
        movementSection()
        Spacer(modifier = Modifier.size(24.dp))
        rotationSection()
        Spacer(modifier = Modifier.size(24.dp))
        colorSection()
        Spacer(modifier = Modifier.size(24.dp))
        soundSection()
        Spacer(modifier = Modifier.size(24.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // The preview renders the theme with empty content, so it shows none of the sections.
    DroidKitAppTheme {}
}
