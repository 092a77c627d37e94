/*
 * Declares suspending connect, disconnect and command-write calls for a Bluetooth device;
 * writeValue declares NotConnectedDevice as a thrown exception.
 */
package com.evneren.droidkit

import android.bluetooth.BluetoothDevice
import com.evneren.droidkit.common.DroidBLEException
import com.evneren.droidkit.model.DroidCommand

interface DroidConnector {

    suspend fun connect(device: BluetoothDevice?)

    suspend fun disconnect()

    @Throws(DroidBLEException.NotConnectedDevice::class)
    suspend fun writeValue(command: DroidCommand?)
}
