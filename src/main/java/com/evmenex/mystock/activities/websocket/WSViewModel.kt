package com.evmenex.mystock.activities.websocket

import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The outgoing side of the socket. Frames accepted by messages reach source, which the socket
 * pipeline (ActionDispatcher kind 10, subscribed by app.account.CallbackHandler) hands to the open
 * socket; nothing is sent while that pipeline is not subscribed.
 */
class WSViewModel {

    // Serialized, as the main thread and the LR task both accept frames.
    val messages: Relay<String> = PublishRelay.create<String>().toSerialized()

    @JvmField
    val source: Flowable<String> = messages.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * The pipeline's subscription, set once per connection and disposed by disconnect() or the socket's close.
     */
    var disposable: Disposable? = null

    /**
     * Sends a frame at once, ahead of the frames that WebSocketManager holds until LR (the LG
     * login goes this way).
     */
    val service = Service()

    inner class Service {
        fun send(message: String) = messages.accept(message)
    }
}
