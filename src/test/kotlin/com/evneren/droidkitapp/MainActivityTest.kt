/*
 * Drives MainActivity through Screen and checks what reaches Bluetooth: the frames the hub
 * recorded, in DroidRulesTest's hex format, or Robolectric shadow state for permissions, scan
 * callbacks and the GATT link. Each test starts on a new Screen, so nothing carries over. The mdpi
 * qualifier makes 1 dp one pixel, which the touch coordinates rely on.
 */
package com.evneren.droidkitapp

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class MainActivityTest {

    private lateinit var screen: Screen

    @Before
    fun start() {
        screen = Screen()
    }

    private fun frames() = screen.hub.frames.map { frame -> frame.joinToString(" ") { "%02X".format(it) } }

    /**
     * Order matters here. advertise reaches only scans that are already running, so Connect is
     * tapped first, and idling afterwards lets the connection and service discovery finish.
     */
    private fun connect() {
        screen.tap("Connect")
        screen.hub.advertise()
        screen.idle()
    }

    @Test
    fun opensWithFiveScrollableSectionsAndAsksForLocation() {
        assertEquals(
            listOf(
                "Connection", "Connect", "Disconnect",
                "Movement", "Speed", "↑", "■", "↓",
                "Rotation", "Degree", "Turn", "Reset",
                "Color",
                "Sound", "Sound type", "Set",
            ),
            screen.texts()
        )
        assertTrue(screen.nodes().any { it.config.getOrNull(SemanticsActions.ScrollBy) != null })
        assertEquals(
            Manifest.permission.ACCESS_FINE_LOCATION,
            shadowOf(screen.activity).lastRequestedPermission.requestedPermissions.single()
        )
    }

    @Test
    fun connectScansForTheHubConnectsAndStopsScanning() {
        val scanner = shadowOf(
            (screen.activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.bluetoothLeScanner
        )
        // A scan the system fails ends and stops; Connect scans again.
        screen.tap("Connect")
        // The list is copied first, so the loop does not depend on scanCallbacks, which loses the
        // callback once the app stops the failed scan.
        scanner.scanCallbacks.toList().forEach { it.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR) }
        screen.idle()
        assertTrue(scanner.scanCallbacks.isEmpty())

        screen.tap("Connect")
        assertEquals(1, scanner.scanCallbacks.size)

        screen.hub.advertise()
        screen.idle()

        assertTrue(shadowOf(screen.hub.gatt).isConnected)
        assertTrue(scanner.scanCallbacks.isEmpty())
    }

    @Test
    fun driveSendsGoStopAndBackAtTheSliderSpeed() {
        connect()
        // Range end 1 picks the speed slider. At 0.5 the taps give the same frames DroidRulesTest
        // expects from Go(0.5), Move.End and Back(0.5).
        screen.slide(1f, 0.5f)
        screen.tap("↑")
        screen.tap("■")
        screen.tap("↓")

        assertEquals(listOf("14 02 02 BF 2D 59", "14 02 02 80 EA E5", "14 02 02 40 33 A9"), frames())
    }

    @Test
    fun steerTurnsAtTheSliderDegreeAndResets() {
        connect()
        // Range end 180 picks the rotation slider; the frames match Turn.Steer(45.0) and Turn.End
        // in DroidRulesTest.
        screen.slide(180f, 45f)
        screen.tap("Turn")
        screen.tap("Reset")

        assertEquals(listOf("14 02 01 40 66 FA", "14 02 01 80 BF B6"), frames())
    }

    @Test
    fun colourWheelAndBrightnessSliderEachSendOneLedFrame() {
        connect()
        // The wheel, 240 dp high, lies 8 dp below the Color title, and the brightness slider 16 dp
        // below it (mdpi: 1 dp is 1 px). A touch past the wheel's right edge picks pure red.
        val title = screen.node("Color").boundsInWindow
        // y is 8 + 120 px below the title, the wheel's vertical middle. x is 130 px right of the
        // title's centre, beyond the wheel's 120 px half-height.
        screen.touch(title.center.x + 130, title.bottom + 128)
        assertEquals(listOf("12 03 FF 00 00 03 FF"), frames())

        // A third of the way along the slider dims the red to a third.
        screen.touch(title.left + title.width / 3, title.bottom + 270)
        // The touch at 270 lands 6 px into the 32 px slider, whose top is 8 + 240 + 16 = 264 px
        // below the title. A third of full brightness takes red from 255 to 85, shown as 55, and
        // ColorSection routes that change to its brightness callback.
        assertEquals(listOf("12 03 FF 00 00 03 FF", "12 03 55 00 00 79 A2"), frames())
    }

    @Test
    fun soundPlaysTheLabelPickedWithOkAndNothingWithCancel() {
        connect()
        screen.tap("Set")
        screen.tap("10")
        // The list is lazy: the later sounds show once it is scrolled to its end.
        val labels = screen.texts().toMutableSet()
        // ScrollToIndex with 21 brings the last row into view. labels keeps the rows seen before
        // scrolling, since a lazy list need not keep off-screen rows.
        screen.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(21)
        screen.idle()
        labels += screen.texts()
        assertEquals((0..21).map { it.toString() }.toSet() + setOf("Sound", "OK", "CANCEL"), labels)
        screen.tap("OK")

        screen.tap("Set")
        screen.tap("1")
        // CANCEL discards the choice of 1, so only the sound confirmed with OK is sent.
        screen.tap("CANCEL")

        assertEquals(listOf("1E 01 0A 40 BA"), frames())
    }

    @Test
    fun disconnectAndLeavingTheScreenCloseTheConnection() {
        connect()
        screen.tap("Disconnect")
        assertTrue(shadowOf(screen.hub.gatt).isClosed)

        connect()
        // Stopping the activity must close the new link; hub.gatt now holds the one opened by the
        // second connect.
        screen.controller.pause().stop()
        screen.idle()
        assertTrue(shadowOf(screen.hub.gatt).isClosed)
    }

    @Test
    fun controlsBeforeConnectingSendNothingAndTheAppKeepsRunning() {
        // The connector throws NotConnectedDevice for these writes. Nothing may reach the hub, and
        // the activity must not be finishing.
        screen.tap("↑")
        screen.tap("Turn")
        assertTrue(frames().isEmpty())
        assertFalse(screen.activity.isFinishing)

        connect()
        screen.tap("↑")
        assertEquals(1, frames().size)
    }
}
