/*
 * Builds MainActivity with Robolectric, drives it as a user would, and idles the main looper after
 * each step so that coroutines and recomposition settle. Buttons and sliders are found in the
 * semantics tree by their text or slider range and worked through semantics actions. The colour
 * wheel gets raw MotionEvents. Queries default to the topmost window, so a showing dialog is
 * searched instead of the activity.
 */
package com.evneren.droidkitapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * MainActivity started as the app starts, beside the stand-in hub, with the user's gestures:
 * buttons and sliders through their semantics, the colour wheel through touches.
 */
class Screen {
    val controller = Robolectric.buildActivity(MainActivity::class.java)
    /**
     * The hub is built from the unstarted activity before setup runs the lifecycle, so the adapter
     * is enabled and the device named before the activity first uses Bluetooth.
     */
    val hub = StandInHub(controller.get())
    val activity: MainActivity = controller.setup().get()

    init {
        idle()
    }

    /**
     * Each round advances the paused main looper 20 ms and runs whatever falls due. Five rounds,
     * 100 ms in all, let work posted by earlier tasks run too.
     */
    fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** The window of the dialog shown last, or else the activity's. */
    fun window(): View = (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: activity.window).decorView

    fun nodes(window: View = window()): List<SemanticsNode> {
        fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)
        // rootSemanticsNode is the merged tree, where a Button's Text joins the button's own node,
        // so a node found by its label also carries OnClick.
        return flatten(composeRoot(window)!!.semanticsOwner.rootSemanticsNode)
    }

    fun texts(window: View = window()): List<String> =
        nodes(window).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Labels match exactly, so "1" does not find "10"; first throws NoSuchElementException when no
     * node has the label.
     */
    fun node(label: String): SemanticsNode =
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }

    fun tap(label: String) {
        node(label).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Moves the slider whose range ends at rangeEnd to value. */
    fun slide(rangeEnd: Float, value: Float) {
        nodes().first { node ->
            node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range?.endInclusive == rangeEnd
        }.config[SemanticsActions.SetProgress].action!!.invoke(value)
        idle()
    }

    /** Touches the screen at (x, y) pixels of the activity's window. */
    fun touch(x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Down and up share one timestamp, making a tap with no movement, and each is idled so
        // recomposition runs between them. The events always go to the activity's window, never a
        // dialog's.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
            idle()
        }
    }

    fun screenshot(file: File, window: View = window()) {
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 is ignored; the file's folder must already exist,
        // or outputStream throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::composeRoot)
}
