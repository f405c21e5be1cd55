package app

import app.channel.callMainActivity
import app.channel.LeveledWifiManager
import app.channel.connectWifi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start: the host's part. Starts MainActivity and asks it for the Wi-Fi details. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LeveledWifiManager::class])
class StartExample {
    @Test
    fun start() {
        connectWifi(-60, 5180)
        println("getWifiDetails -> " + callMainActivity("getWifiDetails"))
        println("getBattery -> " + callMainActivity("getBattery"))
    }
}
