/*
 * Opens a GATT link, starts service discovery once it connects, and publishes the first writable
 * characteristic of one fixed service through a state flow. connect waits on that flow. writeValue
 * reads the same flow to refuse writes while nothing is published, then encodes the command and
 * writes it, so connect must finish first.
 */
package com.evneren.droidkit

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.evneren.droidkit.common.DroidBLEException
import com.evneren.droidkit.model.DroidCommand
import com.evneren.droidkit.model.DroidRawData
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Connects to the hub over GATT and writes each command's frame to the first writable
 * characteristic of its service.
 */
internal class DroidConnectorImpl(private val context: Context) : DroidConnector {

    private var gatt: BluetoothGatt? = null

    // Null until the hub's services are discovered, and again once it disconnects.
    private val characteristicStateFlow: MutableStateFlow<BluetoothGattCharacteristic?> =
        MutableStateFlow(null)

    private val gattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> gatt.discoverServices()
                // Clearing it makes writeValue throw NotConnectedDevice until services are found
                // again.
                BluetoothProfile.STATE_DISCONNECTED -> characteristicStateFlow.value = null
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // Infix and binds tighter than !=, so the mask is applied before the comparison. For
            // example, properties 0x0A (read and write) masked with 0x0C gives 0x08, which is not
            // zero, so that characteristic is picked. A missing service or no match publishes
            // null, and connect keeps waiting.
            characteristicStateFlow.value = gatt
                .getService(UUID.fromString("d9d9e9e0-aa4e-4797-8151-cb41cedaf2ad"))
                ?.characteristics
                ?.firstOrNull { characteristic ->
                    characteristic.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                }
        }
    }

    override suspend fun connect(device: BluetoothDevice?) {
        // If device is null or connectGatt gives null, the elvis returns before this assignment,
        // so gatt keeps its previous value and connect does not wait.
        gatt = device?.connectGatt(context, false, gattCallback) ?: return
        // Suspends until the hub's writable characteristic is in hand.
        characteristicStateFlow.first { it != null }
    }

    override suspend fun disconnect() {
        gatt?.disconnect()
        gatt?.close()
        gatt = null
        characteristicStateFlow.value = null
    }

    @Suppress("DEPRECATION")
    override suspend fun writeValue(command: DroidCommand?) {
        // The connection is checked before the null command, so a null command still throws when
        // not connected and does nothing once connected.
        val characteristic = characteristicStateFlow.value
            ?: throw DroidBLEException.NotConnectedDevice()
        if (command == null) return
        characteristic.value = DroidRawData.create(command).values
        gatt?.writeCharacteristic(characteristic)
    }
}
