package com.evneren.droidkit.common.ext

/**
 * CRC-16/CCITT-FALSE of these bytes: polynomial 0x1021, initial value 0xFFFF, no reflection and no
 * final xor, so "123456789" gives 0x29B1.
 */
fun ByteArray.asCRC16(): Int =
    fold(0xFFFF) { crc, byte ->
        (0 until 8).fold(crc xor ((byte.toInt() and 0xFF) shl 8)) { acc, _ ->
            if (acc and 0x8000 != 0) ((acc shl 1) xor 0x1021) and 0xFFFF else (acc shl 1) and 0xFFFF
        }
    }
