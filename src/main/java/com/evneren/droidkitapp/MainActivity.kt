package com.evneren.droidkitapp

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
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
     * Scoped to this activity, so its state flows outlive configuration changes.
     */
    private val mainViewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here in onCreate is required, since registering after the activity is
        // started throws. The request is launched every time onCreate runs, including after
        // recreation. The result is ignored, so a denial is not handled here.
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Do Nothing
        }.apply { launch(Manifest.permission.ACCESS_FINE_LOCATION) }

        setContent {
            // Remembered so the scroll position survives recomposition. Remembered controller and
            // dialog state persist the same way.
            val state = rememberScrollState()
            val controller = rememberColorPickerController()
            val soundDialogState = rememberMaterialDialogState()
            // Reading each state flow with collectAsState recomposes the caller when the flow
            // emits, so the dialog always shows the current selection.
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
                    Body(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(48.dp)
                            .verticalScroll(state),
                        {
                            ConnectionSection(
                                modifier = Modifier.fillMaxWidth(),
                                connectCallback = { mainViewModel.connect() },
                                disconnectCallback = { mainViewModel.disconnect() }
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
                            // Hue and value changes both go through changeLEDColor, so every
                            // picker movement sends a new LED colour.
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
                                onClickCallback = { soundDialogState.show() }
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Disconnecting here drops the connection whenever the activity leaves the foreground,
     * including during a configuration change, so the user has to connect again afterwards.
     */
    override fun onStop() {
        super.onStop()
        mainViewModel.disconnect()
    }
}
