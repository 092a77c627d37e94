/*
 * Models the commands that can be sent to the droid as a closed hierarchy, so that a `when` over
 * it must cover every case, as `DroidRawData.create` does. Each command carries a code. Wheel
 * commands also carry a type and a byte-sized value computed from a speed or an angle.
 */
package com.evneren.droidkit.model

import kotlin.math.round

sealed interface DroidCommand {

    /**
     * Goes into the upper seven bits of a frame's first byte, so it must stay below 128.
     */
    val code: Int

    /**
     * Each channel is sent as one byte, so only the low 8 bits of each value are kept.
     */
    data class ChangeLEDColor(
        val red: Int,
        val green: Int,
        val blue: Int,
    ): DroidCommand {
        override val code: Int get() = 9
    }

    /**
     * The variants differ only in their type byte, which runs from 0x00 to 0x15, and all of them
     * share code 15.
     */
    sealed class PlaySound(
        val type: Int,
    ) : DroidCommand {

        override val code: Int get() = 15

        object S0 : PlaySound(type = 0x00)
        object S1 : PlaySound(type = 0x01)
        object S2 : PlaySound(type = 0x02)
        object S3 : PlaySound(type = 0x03)
        object S4 : PlaySound(type = 0x04)
        object S5 : PlaySound(type = 0x05)
        object S6 : PlaySound(type = 0x06)
        object S7 : PlaySound(type = 0x07)
        object S8 : PlaySound(type = 0x08)
        object S9 : PlaySound(type = 0x09)
        object S10 : PlaySound(type = 0x0A)
        object S11 : PlaySound(type = 0x0B)
        object S12 : PlaySound(type = 0x0C)
        object S13 : PlaySound(type = 0x0D)
        object S14 : PlaySound(type = 0x0E)
        object S15 : PlaySound(type = 0x0F)
        object S16 : PlaySound(type = 0x10)
        object S17 : PlaySound(type = 0x11)
        object S18 : PlaySound(type = 0x12)
        object S19 : PlaySound(type = 0x13)
        object S20 : PlaySound(type = 0x14)
        object S21 : PlaySound(type = 0x15)
    }

    sealed interface WheelAction: DroidCommand {

        /**
         * Code 10 is shared by every move and turn; `type` tells the two kinds apart.
         */
        override val code: Int get() = 10

        val type: Int

        /**
         * Returns a value in 0..255, with 128 as the neutral or stopped position.
         */
        fun value(): Int

        sealed interface Move: WheelAction {

            /**
             * Type 2 marks a drive command, and type 1 below marks a steering command.
             */
            override val type: Int get() = 2

            // Speeds outside 0.0..1.0 are treated as full speed.
            override fun value(): Int =
                when (this) {
                    is Go -> {
                        // A negative forward speed gives 255, the same as a speed of 1.0.
                        if (speed < 0) {
                            255
                        } else {
                            // Maps 0.0..1.0 onto 127..255; for example, 0.5 gives 127 + 64 = 191.
                            127 + (128 * (speed.takeIf { (0.0..1.0).contains(it) } ?: 1.0)).rint().toInt()
                        }
                    }
                    is Back -> {
                        // A negative reverse speed gives 0, the same as a speed of 1.0.
                        if (speed < 0) {
                            0
                        } else {
                            // Maps 0.0..1.0 onto 128..0; for example, 0.5 gives 128 - 64 = 64.
                            128 - (128 * (speed.takeIf { (0.0..1.0).contains(it) } ?: 1.0)).rint().toInt()
                        }
                    }
                    is End -> 128
                }

            data class Go(val speed: Double): Move
            data class Back(val speed: Double): Move
            object End : Move
        }

        sealed interface Turn: WheelAction {

            override val type: Int get() = 1

            // Degrees outside 0.0..180.0 are treated as 180.
            override fun value(): Int =
                when (this) {
                    is Steer -> {
                        // A negative angle gives 0. Otherwise 0..180 maps onto 0..255; for
                        // example, 90 gives round(127.5) = 128.
                        if (degree < 0) {
                            0
                        } else {
                            (255 * ((degree.takeIf { (0.0..180.0).contains(it) } ?: 180.0) / 180.0)).rint().toInt()
                        }
                    }
                    is End -> 128
                }

            data class Steer(val degree: Double): Turn
            object End : Turn
        }
    }
}

/**
 * Calls `kotlin.math.round`, which rounds a tie to the even neighbour.
 */
private fun Double.rint() = round(this)
