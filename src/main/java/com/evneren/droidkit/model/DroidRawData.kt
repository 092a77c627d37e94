/*
 * Encodes a `DroidCommand` into the bytes of one frame. The frame holds a header with the command
 * code and data length, the payload, and a checksum. `create` picks the payload for each command
 * type and then wraps it. Equality is by byte content, so two frames built from equal commands
 * compare equal.
 */
package com.evneren.droidkit.model

import com.evneren.droidkit.common.ext.asCRC16

/**
 * `equals` and `hashCode` are overridden because a data class compares `ByteArray` properties by
 * reference.
 */
data class DroidRawData(val values: ByteArray) {
    companion object {
        fun create(command: DroidCommand): DroidRawData {
            // Payloads are three bytes for a colour, one for a sound, and two (type, value) for
            // any wheel command.
            val dataBytes = when (command) {
                is DroidCommand.ChangeLEDColor -> byteArrayOf(
                    command.red.toByte(),
                    command.green.toByte(),
                    command.blue.toByte(),
                )
                is DroidCommand.PlaySound -> byteArrayOf(
                    command.type.toByte(),
                )
                is DroidCommand.WheelAction.Move.Back -> byteArrayOf(
                    command.type.toByte(),
                    command.value().toByte(),
                )
                is DroidCommand.WheelAction.Move.End -> byteArrayOf(
                    command.type.toByte(),
                    command.value().toByte(),
                )
                is DroidCommand.WheelAction.Move.Go -> byteArrayOf(
                    command.type.toByte(),
                    command.value().toByte(),
                )
                is DroidCommand.WheelAction.Turn.End -> byteArrayOf(
                    command.type.toByte(),
                    command.value().toByte(),
                )
                is DroidCommand.WheelAction.Turn.Steer -> byteArrayOf(
                    command.type.toByte(),
                    command.value().toByte(),
                )
            }

            // Frame: [code << 1 | length bit 8][length low byte][data...][CRC16 high][CRC16 low]
            val checksum = dataBytes.asCRC16()
            val dataLen = dataBytes.size
            // Bit 8 of the length goes into bit 0 and the code into bits 1 to 7. For `Go(0.5)`,
            // the length is 2 and the code is 10, which gives 20 (0x14).
            val commandByte = ((dataLen and 0x100).shr(8) or (command.code shl 1)).toByte()
            // Keeps the low byte; together with the bit above, this allows lengths up to 511.
            val len = (dataLen and 0xFF).toByte()
            return DroidRawData(
                byteArrayOf(commandByte, len)
                    .plus(dataBytes)
                    .plus(byteArrayOf(
                        ((checksum and 0xFF00) shr 8).toByte(),
                        (checksum and 0xFF).toByte(),
                    ))
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of other classes, and null, are never equal.
        if (javaClass != other?.javaClass) return false

        other as DroidRawData

        // Compares element by element, so separate arrays with the same bytes count as equal.
        if (!values.contentEquals(other.values)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes by content, to match `equals`.
        return values.contentHashCode()
    }
}
