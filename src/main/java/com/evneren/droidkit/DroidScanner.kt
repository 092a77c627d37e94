/*
 * Declares a suspending scan start and stop, with any found device held in device.
 */
package com.evneren.droidkit

import android.bluetooth.BluetoothDevice

interface DroidScanner {
    var device: BluetoothDevice?

    suspend fun startScan()

    suspend fun stopScan()
}
