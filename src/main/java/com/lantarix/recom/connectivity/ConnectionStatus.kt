package com.lantarix.recom.connectivity

/**
 * The three states reported by the connection-status indicator.
 */
enum class ConnectionStatus {
    /** The device has Internet connection and the Questionnaire Server responds successfully. */
    CONNECTED,

    /** The device has Internet connection but the Questionnaire Server is not reachable / returned an error. */
    SERVER_UNREACHABLE,

    /** The device has no Internet connection (or is otherwise unable to reach the Internet). */
    OFFLINE,
}
