// Stand-in for the share plugin's receiver of the chooser's pick; the pick is not reported on.
package dev.fluttercommunity.plus.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SharePlusPendingIntent : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
