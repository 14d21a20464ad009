package com.lantarix.recom.connectivity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracks whether the device currently has Internet access and whether the Questionnaire Server is
 * reachable, and derives a single [ConnectionStatus] from the two.
 *
 * The Internet-access signal and the server signal are written independently; [status] is recomputed
 * from both whenever either changes.
 */
object ConnectionStatusMonitor {

    /**
     * Starts OFFLINE until the first Internet report arrives.
     */
    private val _status = MutableStateFlow(ConnectionStatus.OFFLINE)
    val status: StateFlow<ConnectionStatus> = _status.asStateFlow()

    private var internetAvailable: Boolean = false
    /**
     * Defaults to true so that the server state alone never marks the status unreachable before
     * any contact has failed.
     */
    private var serverReachable: Boolean = true

    @Synchronized
    fun setInternetAvailable(available: Boolean) {
        // Coming back online assumes the server is reachable again until a contact says otherwise.
        if (available && !internetAvailable) {
            // Only an offline-to-online transition clears a stale server failure; repeated online
            // reports keep the last contact result.
            serverReachable = true
        }
        internetAvailable = available
        recompute()
    }

    @Synchronized
    fun onServerContactResult(reachable: Boolean) {
        serverReachable = reachable
        recompute()
    }

    @Synchronized
    fun reset() {
        internetAvailable = false
        serverReachable = true
        recompute()
    }

    /**
     * Always called while holding the object lock, so both flags are read as one consistent pair.
     */
    private fun recompute() {
        _status.value = when {
            // No Internet outranks a server failure; losing the connection reports OFFLINE
            // whatever the last contact said.
            !internetAvailable -> ConnectionStatus.OFFLINE
            !serverReachable -> ConnectionStatus.SERVER_UNREACHABLE
            else -> ConnectionStatus.CONNECTED
        }
    }
}
