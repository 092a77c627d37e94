/*
 * Runs under Robolectric so the connector gets an Application context without a device. It checks
 * the CRC helper, the exact bytes DroidRawData.create builds for each command kind, how
 * out-of-range arguments are bounded, and that a write before connecting throws.
 */
package com.evneren.droidkit

import com.evneren.droidkit.common.DroidBLEException
import com.evneren.droidkit.common.ext.asCRC16
import com.evneren.droidkit.model.DroidCommand
import com.evneren.droidkit.model.DroidCommand.WheelAction.Move
import com.evneren.droidkit.model.DroidCommand.WheelAction.Turn
import com.evneren.droidkit.model.DroidRawData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DroidRulesTest {

    /**
     * Java's formatter prints a negative Byte as its unsigned value, so byte -1 shows as FF, not
     * FFFFFFFF.
     */
    private fun frame(command: DroidCommand) =
        DroidRawData.create(command).values.joinToString(" ") { "%02X".format(it) }

    @Test
    fun crcIsCcittFalse() {
        // toByteArray encodes in UTF-8, so each digit is one byte and the input is nine bytes
        // long.
        assertEquals(0x29B1, "123456789".toByteArray().asCRC16())
    }

    @Test
    fun eachCommandKindIsFramedWithLengthAndCrc() {
        // Each expected string is a whole frame in the format frame produces; MainActivityTest
        // expects the same strings from the UI.
        assertEquals("12 03 FF 00 00 03 FF", frame(DroidCommand.ChangeLEDColor(255, 0, 0)))
        assertEquals("1E 01 15 A3 64", frame(DroidCommand.PlaySound.S21))
        assertEquals("14 02 02 BF 2D 59", frame(Move.Go(0.5)))
        assertEquals("14 02 02 40 33 A9", frame(Move.Back(0.5)))
        assertEquals("14 02 02 80 EA E5", frame(Move.End))
        assertEquals("14 02 01 40 66 FA", frame(Turn.Steer(45.0)))
        assertEquals("14 02 01 80 BF B6", frame(Turn.End))
    }

    @Test
    fun valuesOutsideTheirRangesAreBounded() {
        // Speeds outside 0..1 are full speed; degrees over 180 are 180 and negative degrees give 0.
        assertEquals("14 02 02 FF 65 9D", frame(Move.Go(-0.1)))
        assertEquals("14 02 02 FF 65 9D", frame(Move.Go(1.5)))
        assertEquals("14 02 02 00 7B 6D", frame(Move.Back(1.5)))
        assertEquals("14 02 02 00 7B 6D", frame(Move.Back(-1.0)))
        assertEquals("14 02 01 FF 30 CE", frame(Turn.Steer(200.0)))
        assertEquals("14 02 01 00 2E 3E", frame(Turn.Steer(-5.0)))
        // Speed 0 goes one below End, and an LED channel keeps its low 8 bits.
        assertEquals("14 02 02 7F F4 15", frame(Move.Go(0.0)))
        assertEquals("12 03 00 00 00 CC 9C", frame(DroidCommand.ChangeLEDColor(256, 0, 0)))
    }

    @Test(expected = DroidBLEException.NotConnectedDevice::class)
    fun writingBeforeConnectingThrows() = runBlocking {
        // The connector has published no characteristic, so writeValue throws before it looks at
        // the command. go returns Unit, so runBlocking's result keeps this a void method, as JUnit
        // 4 requires.
        DroidOperatorImpl(DroidConnectorImpl(RuntimeEnvironment.getApplication())).go(0.5)
    }
}
