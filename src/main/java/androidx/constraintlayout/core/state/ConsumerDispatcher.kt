package androidx.constraintlayout.core.state

import app.socket.SocketState
import io.reactivex.rxjava3.functions.Consumer

/**
 * A Consumer whose kind picks what accept does with target. Kind 19 (ActionDispatcher kind 10)
 * sends each outgoing frame through the open socket's StringPredicate.
 */
class ConsumerDispatcher(val target: Any, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            19 -> (target as SocketState.StringPredicate).accept(value as String)
        }
    }
}
