/*
 * Needs native graphics mode so that drawing the window into a Bitmap gives real pixels. At mdpi,
 * the 400 by 1000 dp window makes the PNG 400 by 1000 pixels.
 */
package com.evneren.droidkitapp

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: opens the app beside the stand-in hub and saves the screen to target/screen.png.
 * Run it with the README's start command; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp-mdpi")
class Start {
    @Test
    fun start() {
        Screen().screenshot(File("target/screen.png"))
    }
}
