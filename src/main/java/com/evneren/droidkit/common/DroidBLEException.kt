package com.evneren.droidkit.common

/**
 * Errors raised by the BLE library.
 */
sealed class DroidBLEException : Exception() {

    /**
     * A command was sent before any device was connected.
     */
    class NotConnectedDevice : DroidBLEException()
}
