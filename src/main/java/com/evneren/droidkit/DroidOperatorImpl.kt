/*
 * Each method builds one DroidCommand from its arguments and awaits the connector's writeValue.
 * All of them therefore throw DroidBLEException.NotConnectedDevice until the connector holds a
 * writable characteristic.
 */
package com.evneren.droidkit

import com.evneren.droidkit.model.DroidCommand

/**
 * Turns each call into its command and writes it through the connector.
 */
internal class DroidOperatorImpl(private val connector: DroidConnector) : DroidOperator {

    override suspend fun go(speed: Double) =
        connector.writeValue(DroidCommand.WheelAction.Move.Go(speed))

    override suspend fun back(speed: Double) =
        connector.writeValue(DroidCommand.WheelAction.Move.Back(speed))

    override suspend fun stop() = connector.writeValue(DroidCommand.WheelAction.Move.End)

    override suspend fun turn(degree: Double) =
        connector.writeValue(DroidCommand.WheelAction.Turn.Steer(degree))

    override suspend fun endTurn() = connector.writeValue(DroidCommand.WheelAction.Turn.End)

    override suspend fun changeLEDColor(red: Int, green: Int, blue: Int) =
        connector.writeValue(DroidCommand.ChangeLEDColor(red, green, blue))

    /**
     * A null sound is passed through as it is; the connector checks the connection first and then
     * writes nothing.
     */
    override suspend fun playSound(soundCommand: DroidCommand.PlaySound?) =
        connector.writeValue(soundCommand)
}
