/*
 * Models the connection as a sealed set of states: idle and closed singletons, plus two states
 * that hold the open WebSocket. Their accept sends a text frame and returns send's result.
 */
package app.socket

import io.reactivex.rxjava3.core.Flowable
import okhttp3.WebSocket
import okio.ByteString

sealed class SocketState {

    object IdleState: SocketState()
    interface StringPredicate {
        fun accept(t: String): Boolean
    }

    class FilteredStateWithHeaders(
        val socket: WebSocket,
        stringFlow: Flowable<String>,
        bytesFlow: Flowable<ByteString>
    ) : SocketState(), StringPredicate {
        override fun accept(t: String): Boolean = socket.send(t)
    }

    class FilteredState(val socket: WebSocket) :
        SocketState(), StringPredicate {
        override fun accept(t: String): Boolean = socket.send(t)
    }

    object ClosedState: SocketState()
}
