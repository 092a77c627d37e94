/*
 * Finds a nearby BLE hub with a scan filtered by device name and service UUID, and keeps the first
 * match in device. startScan and the scan callback share a StateFlow of ScanEvent. startScan stops
 * any earlier scan, starts the system scanner, marks the state OnScanning and suspends until the
 * callback publishes OnFound or OnScanFailed. It then stops the scan again.
 */
package com.evneren.droidkit

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import com.evneren.droidkit.event.ScanEvent
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class DroidScannerImpl(private val bluetoothAdapter: BluetoothAdapter) : DroidScanner {

    override var device: BluetoothDevice? = null

    private val isScanning: Boolean
        get() = mutableScanEventStateFlow.value is ScanEvent.OnScanning

    private val mutableScanEventStateFlow: MutableStateFlow<ScanEvent> =
        MutableStateFlow(ScanEvent.None)

    /**
     * The system scanner calls this. It drops any result whose device name differs from the
     * expected name, even though the filter already matches on that name.
     */
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            if (result == null) return
            if (result.device.name != "w32 ControlHub") return

            device = result.device
            mutableScanEventStateFlow.value = ScanEvent.OnFound(result.device)
        }

        override fun onScanFailed(errorCode: Int) {
            mutableScanEventStateFlow.value = ScanEvent.OnScanFailed(errorCode)
        }
    }

    override suspend fun startScan() {
        // Stops a scan still running with the same callback and resets the state to OnStopScan.
        // Without this, the wait below could end at once on an OnFound or OnScanFailed left from
        // an earlier scan.
        stopScan()

        val filter = ScanFilter.Builder()
            .setDeviceName("w32 ControlHub")
            .setServiceUuid(ParcelUuid(UUID.fromString("d9d9e9e0-aa4e-4797-8151-cb41cedaf2ad")))
            .build()
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .build()
        bluetoothAdapter.bluetoothLeScanner.startScan(listOf(filter), settings, scanCallback)
        mutableScanEventStateFlow.value = ScanEvent.OnScanning
        try {
            // Suspends until the scan callback reports a matching device or a failed scan.
            mutableScanEventStateFlow.first { it is ScanEvent.OnFound || it is ScanEvent.OnScanFailed }
        } finally {
            // Stop once a device is found, the scan fails or the caller is cancelled, so the scan
            // does not keep running.
            stopScan()
        }
    }

    override suspend fun stopScan() {
        bluetoothAdapter.bluetoothLeScanner.stopScan(scanCallback)
        mutableScanEventStateFlow.value = ScanEvent.OnStopScan
        // The value was set to OnStopScan on the line above, so this normally returns without
        // suspending.
        mutableScanEventStateFlow.first { it is ScanEvent.OnStopScan }
    }
}
