package com.evneren.droidkitapp

import com.evneren.droidkit.model.DroidCommand

// Maps 0.0..1.0 to 0..255, rounding half to even
fun Float.toUInt8(): Int {
    val max = 255f
    // For example, 0.5 gives 127.5, which rounds to 128.
    return (max - (1f - this) * max)
        .let { f -> Math.rint(f.toDouble()).toFloat() }.toInt()
}

/**
 * Throws NoSuchElementException when no object subclass has this type.
 */
fun Int.toPlaySoundCommand(): DroidCommand.PlaySound =
    DroidCommand.PlaySound::class.sealedSubclasses
        .mapNotNull { klass -> klass.objectInstance }
        .first { playSound -> playSound.type == this }
