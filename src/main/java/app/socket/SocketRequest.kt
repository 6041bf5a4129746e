package app.socket

import okhttp3.Request
import okhttp3.WebSocket

/** A pair of a [WebSocket.Factory] and its corresponding [Request]. */
class SocketRequest
    (val requestBuilder: WebSocket.Factory, val request: Request) {
    // Set by WebSocketManager.connect when the socket is created; null before then.
    var socket: WebSocket? = null
}
