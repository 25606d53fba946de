/*
 * Reacts to a broadcast that carries an extra named after the open-door command's class. It
 * resolves a card provider for the current URL override and asks SharryAccess to perform the
 * open-door action with that provider. Any other broadcast is ignored.
 */
package com.mitanix.library_access.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cards.CardCommand
import app.cards.CardProvider
import app.config.BuildingConfig
import com.mitanix.library_access.SharryAccess
import util.resolve

class AccessBroadcastReceiver : BroadcastReceiver() {

    private fun resolveAccessService(): CardProvider? =
        resolve(CardProvider::class, BuildingConfig.currentUrlOverride)

    override fun onReceive(context: Context?, intent: Intent) {
        // The open-door command is requested by an extra named after its class
        val commandName = intent.hasExtra(CardCommand.OpenDoorCommand::class.java.simpleName)
        // Only the extra's presence is checked, not its value. If no provider resolves, the
        // broadcast is dropped without any action.
        if (commandName) resolveAccessService()?.let {
            SharryAccess.performAccessAction(it,CardCommand.OpenDoorCommand)
        }
    }
}
