/*
 * OnFound carries the device a scan reported, OnScanFailed the error code of a failed scan, and
 * None and OnScanning carry nothing.
 */
package com.evneren.droidkit.event

import android.bluetooth.BluetoothDevice

/**
 * The state of a scan, published by DroidScannerImpl.
 */
sealed interface ScanEvent {
    object None : ScanEvent
    object OnScanning : ScanEvent
    data class OnFound(val device: BluetoothDevice) : ScanEvent
    data class OnScanFailed(val errorCode: Int) : ScanEvent
    object OnStopScan : ScanEvent
}
