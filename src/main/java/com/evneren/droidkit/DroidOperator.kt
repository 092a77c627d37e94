/*
 * Declares the driving, turning, LED and sound actions sent to a device. Every one suspends and
 * declares NotConnectedDevice as a thrown exception, for calls made while no device is connected.
 */
package com.evneren.droidkit

import com.evneren.droidkit.common.DroidBLEException
import com.evneren.droidkit.model.DroidCommand

interface DroidOperator {

    @Throws(DroidBLEException.NotConnectedDevice::class)
    suspend fun go(speed: Double)

    @Throws(DroidBLEException.NotConnectedDevice::class)
    suspend fun back(speed: Double)

    @Throws(DroidBLEException.NotConnectedDevice::class)
    suspend fun stop()

    @Throws(DroidBLEException.NotConnectedDevice::class)
    suspend fun turn(degree: Double)

    @Throws(DroidBLEException.NotConnectedDevice::class)
    suspend fun endTurn()

    @Throws(DroidBLEException.NotConnectedDevice::class)
    suspend fun changeLEDColor(red: Int, green: Int, blue: Int)

    /**
     * The parameter type is the PlaySound subtype of DroidCommand, so only sound commands or null
     * can be passed.
     */
    @Throws(DroidBLEException.NotConnectedDevice::class)
    suspend fun playSound(soundCommand: DroidCommand.PlaySound?)
}
