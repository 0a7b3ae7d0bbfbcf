/*
 * Checks how ConnectivityMonitor turns network callbacks into ConnectionState, by invoking its
 * registered callback by hand through Robolectric's shadow manager. Before any callback the state
 * is NO_CONNECTION. Capabilities without INTERNET give CONNECTED_INACTIVE, adding INTERNET gives
 * CONNECTED_ACTIVE, and onLost returns to NO_CONNECTION.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.media.model.ConnectionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The monitor registers for the default network and maps its callbacks to ConnectionState.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityMonitorTest {
    @Test
    fun networkWithoutInternetIsInactiveAndALostOneIsNoConnection() = runBlocking {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The app's own monitor may have registered already; this test drives the one it makes.
        val before = shadowOf(manager).networkCallbacks.toSet()
        val monitor = ConnectivityMonitor(manager)
        assertEquals(ConnectionState.NO_CONNECTION, monitor.observeState().first())

        // Subtracting the callbacks that existed before construction isolates this monitor's own
        // callback. single() fails if the monitor registered none, or more than one.
        val callback = shadowOf(manager).networkCallbacks.minus(before).single()
        val network = ShadowNetwork.newInstance(1)
        // The new capabilities object starts without NET_CAPABILITY_INTERNET, which the test
        // expects to map to CONNECTED_INACTIVE.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        callback.onCapabilitiesChanged(network, capabilities)
        assertEquals(ConnectionState.CONNECTED_INACTIVE, monitor.observeState().first())

        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        callback.onCapabilitiesChanged(network, capabilities)
        assertEquals(ConnectionState.CONNECTED_ACTIVE, monitor.observeState().first())

        callback.onLost(network)
        assertEquals(ConnectionState.NO_CONNECTION, monitor.observeState().first())
    }
}
