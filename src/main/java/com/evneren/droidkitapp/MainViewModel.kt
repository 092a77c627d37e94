/*
 * Keeps the drive speed, steering angle and chosen sound in state flows that the screen reads and
 * updates through the onChange methods. connect() and disconnect() each run in one coroutine, so
 * the scanner step finishes before the connector step starts. Every drive, light and sound control
 * goes through send(), which reads the current flow values when the coroutine runs and passes them
 * to the operator. Two helper extensions convert a colour channel to a byte value and a sound
 * index to its command object.
 */
package com.evneren.droidkitapp

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.evneren.droidkit.DroidConnector
import com.evneren.droidkit.DroidConnectorImpl
import com.evneren.droidkit.DroidOperator
import com.evneren.droidkit.DroidOperatorImpl
import com.evneren.droidkit.DroidScanner
import com.evneren.droidkit.DroidScannerImpl
import com.evneren.droidkit.common.DroidBLEException
import com.evneren.droidkit.model.DroidCommand
import com.github.skydoves.colorpicker.compose.ColorEnvelope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the screen's state and sends each control's command to the hub through the library.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val scanner: DroidScanner = DroidScannerImpl(
        (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    )
    private val connector: DroidConnector = DroidConnectorImpl(application)
    /**
     * The operator is built on the same connector, so its commands use the link that connect()
     * opens.
     */
    private val operator: DroidOperator = DroidOperatorImpl(connector)

    private val mutableSpeedStateFlow = MutableStateFlow(0f)
    val speedStateFlow: StateFlow<Float> = mutableSpeedStateFlow

    // 90 degrees steers straight ahead.
    private val mutableDegreeStateFlow = MutableStateFlow(90f)
    val degreeStateFlow: StateFlow<Float> = mutableDegreeStateFlow

    // The index chosen in the sound dialog, which is also the sound's type.
    private val mutableSelectedSoundStateFlow = MutableStateFlow(0)
    val selectedSoundStateFlow: StateFlow<Int> = mutableSelectedSoundStateFlow

    fun onChangeSpeed(speed: Float) {
        mutableSpeedStateFlow.value = speed
    }

    fun onChangeDegree(degree: Float) {
        mutableDegreeStateFlow.value = degree
    }

    fun onChangeSound(selected: Int) {
        mutableSelectedSoundStateFlow.value = selected
    }

    fun connect() {
        viewModelScope.launch {
            scanner.startScan()
            // scanner.device is read only after startScan() has returned.
            connector.connect(scanner.device)
        }
    }

    fun disconnect() {
        viewModelScope.launch {
            scanner.stopScan()
            connector.disconnect()
        }
    }

    /**
     * The speed is read when the command runs, not when the button is defined, and is widened to
     * Double.
     */
    fun go() = send { operator.go(speedStateFlow.value.toDouble()) }

    fun stop() = send { operator.stop() }

    fun back() = send { operator.back(speedStateFlow.value.toDouble()) }

    fun turn() = send { operator.turn(degreeStateFlow.value.toDouble()) }

    fun reset() = send { operator.endTurn() }

    fun changeLEDColor(envelope: ColorEnvelope) = send {
        operator.changeLEDColor(
            envelope.color.red.toUInt8(),
            envelope.color.green.toUInt8(),
            envelope.color.blue.toUInt8(),
        )
    }

    fun playSound() = send { operator.playSound(selectedSoundStateFlow.value.toPlaySoundCommand()) }

    // A control used before connecting sends nothing: the error is logged and the app goes on.
    private fun send(command: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                command()
            } catch (e: DroidBLEException.NotConnectedDevice) {
                Log.w("MainViewModel", "No device is connected", e)
            }
        }
    }
}

// Maps 0.0..1.0 to 0..255, rounding half to even
fun Float.toUInt8(): Int {
    val max = 255f
    // The result equals this × 255, so 0.5 gives 127.5, which rounds to the even 128, and 1.0
    // gives 255. Values outside 0..1 are not clamped.
    return Math.rint((max - (1f - this) * max).toDouble()).toInt()
}

/**
 * Only object subclasses are kept, and first() throws NoSuchElementException when no type matches
 * the index.
 */
fun Int.toPlaySoundCommand(): DroidCommand.PlaySound =
    DroidCommand.PlaySound::class.sealedSubclasses
        .mapNotNull { klass -> klass.objectInstance }
        .first { playSound -> playSound.type == this }
