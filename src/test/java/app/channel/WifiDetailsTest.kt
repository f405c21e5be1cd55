/*
 * Drives MainActivity's method channel under Robolectric with a shadowed Wi-Fi state. connectWifi
 * marks the active network as Wi-Fi and installs fixed connection info. callMainActivity starts
 * the activity, sends a method call over its binary messenger and keeps whatever the result
 * callback receives. The tests check the Wi-Fi map for several signal and frequency values, the
 * fallback map when the network is not Wi-Fi, and the notImplemented reply to an unhandled method.
 */
package app.channel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.codepulsestudio.qrtoolkitpro.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowWifiManager

/** The device's Wi-Fi levels, 0 to 4, from the percentage that ShadowWifiManager is given. */
@Implements(WifiManager::class)
class LeveledWifiManager : ShadowWifiManager() {
    /**
     * Answers the instance signal-level query through the static WifiManager calculation with five
     * levels.
     */
    @Implementation
    protected fun calculateSignalLevel(rssi: Int) = WifiManager.calculateSignalLevel(rssi, 5)

    /**
     * Reports 4 as the top level, matching levels 0 to 4 of the five.
     */
    @Implementation
    protected fun getMaxSignalLevel() = 4
}

/** The Dart side of the channel: sends a call to the started MainActivity and keeps the reply. */
fun callMainActivity(method: String): Any? {
    // setup takes the activity through its lifecycle, so its engine and channel exist before the
    // call.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    var reply: Any? = null
    activity.flutterEngine.dartExecutor.binaryMessenger.send(
        MainActivity.METHOD_CHANNEL_NAME, MethodCall(method, null),
        object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            // Errors are flattened to "error <code>" so tests can compare plain values.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
    // The reply is read right after send, so only an answer given before send returns is seen;
    // otherwise null is returned.
    return reply
}

/** Puts the device on Wi-Fi with the given signal and frequency. */
fun connectWifi(rssi: Int, frequency: Int) {
    val app = RuntimeEnvironment.getApplication()
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    // Only a Wi-Fi transport type is set on the active network's capabilities.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    // Every call sets the same 0.75 percentage, so tests that differ in signal differ only by
    // rssi.
    ShadowWifiManager.setSignalLevelInPercent(0.75f)
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setRssi(rssi)
    shadowOf(info).setLinkSpeed(144)
    shadowOf(info).setFrequency(frequency)
    shadowOf(info).setInetAddress(InetAddress.getByAddress(byteArrayOf(192.toByte(), 168.toByte(), 0, 7)))
    shadowOf(app.getSystemService(WifiManager::class.java)!!).setConnectionInfo(info)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LeveledWifiManager::class])
class WifiDetailsTest {
    @Test
    fun wifiDetails() {
        // 5180 MHz is expected to map to channel 36, as (5180 − 5000) / 5.
        connectWifi(-60, 5180)
        assertEquals(
            mapOf("connected" to true, "signalStrength" to 75, "linkSpeed" to 144, "ipAddress" to "192.168.0.7",
                "channel" to 36, "frequency" to 5180),
            callMainActivity("getWifiDetails"))
    }

    @Test
    fun wifiDetailsBranches() {
        // 2437 MHz is channel 6, as (2437 − 2407) / 5. rssi −127 is expected to report strength 0
        // despite the same percentage.
        connectWifi(-127, 2437)
        val details = callMainActivity("getWifiDetails") as Map<*, *>
        assertEquals(0, details["signalStrength"])
        assertEquals(6, details["channel"])
        // 5955 MHz lies in the 6 GHz band, so its channel is (5955 − 5950) / 5 = 1.
        connectWifi(-60, 5955)
        assertEquals(1, (callMainActivity("getWifiDetails") as Map<*, *>)["channel"])

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Capabilities without a Wi-Fi transport make every field fall back to its disconnected
        // value.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals(
            mapOf("connected" to false, "signalStrength" to 0, "linkSpeed" to 0, "ipAddress" to "Not Connected",
                "channel" to 0, "frequency" to 0),
            callMainActivity("getWifiDetails"))

        // getBattery is expected to go unhandled, so the reply is notImplemented.
        assertEquals("notImplemented", callMainActivity("getBattery"))
    }
}
