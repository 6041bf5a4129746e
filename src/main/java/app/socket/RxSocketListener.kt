package app.socket

import java.net.SocketException

/**
 * Failures of the socket flow.
 */
object RxSocketListener {
    /** The socket connection failed or was closed; [reason] tells why. */
    class SocketConnectionException(val reason: String) : SocketException(reason)
}
