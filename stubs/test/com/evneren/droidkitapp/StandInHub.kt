// Stand-in for the robot's control hub, a device, built on Robolectric's Bluetooth shadows: it is
// reported to the app's running scans as "w32 ControlHub", accepts a GATT connection, offers the
// hub's service with one writable characteristic, and keeps every frame written to it, in order.
package com.evneren.droidkitapp

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import java.util.UUID
import org.robolectric.Shadows.shadowOf

class StandInHub(context: Context) {

    val frames = mutableListOf<ByteArray>()

    /** The last connection the app opened, or null before any. */
    var gatt: BluetoothGatt? = null

    private val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val device = adapter.getRemoteDevice("00:11:22:33:44:55")

    init {
        shadowOf(adapter).setEnabled(true)
        shadowOf(device).setName("w32 ControlHub")
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            service.addCharacteristic(
                BluetoothGattCharacteristic(
                    UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE
                )
            )
            shadowOf(gatt).addDiscoverableService(service)
            val app = shadowOf(gatt).gattCallback
            // Only these three callbacks are passed on to the app's; any other
            // BluetoothGattCallback method lands on this object's empty default, not on an
            // override of the app's.
            shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                    app.onConnectionStateChange(gatt, status, newState)

                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
                    app.onServicesDiscovered(gatt, status)

                @Deprecated("Deprecated in Java")
                override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    frames += c.value.copyOf()
                    app.onCharacteristicWrite(gatt, c, status)
                }
            })
            this.gatt = gatt
            shadowOf(gatt).notifyConnection(device.address)
        }
    }

    /** Reports the hub to every scan the app is running. */
    fun advertise() {
        // Advertising data: the complete local name, then the complete list of 128-bit services.
        val name = "w32 ControlHub".toByteArray()
        val uuid = java.nio.ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .putLong(SERVICE.leastSignificantBits).putLong(SERVICE.mostSignificantBits).array()
        val record = byteArrayOf((name.size + 1).toByte(), 0x09) + name + byteArrayOf(17, 0x07) + uuid
        val result = ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.toList()
            .forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    private companion object {
        val SERVICE: UUID = UUID.fromString("d9d9e9e0-aa4e-4797-8151-cb41cedaf2ad")
    }
}
