package com.evmenex.mystock.activities.websocket.message

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One single-thread executor per message type, so the tasks of one type run in arrival order
 * while different types run side by side.
 */
class MsgProcessTP {

    private val executors = HashMap<String?, ExecutorService>()

    @Synchronized
    fun addTask(name: String?, task: Runnable) {
        executors.getOrPut(name) {
            Executors.newSingleThreadExecutor { runnable ->
                Thread(runnable, "ws-$name").apply { isDaemon = true }
            }
        }.execute(task)
    }
}
