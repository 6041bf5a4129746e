package app.network

import a6.Observable
import a6.ObservableSource
import a6.Scheduler
import e6.Function
import g6.Functions
import j6.ObservableError
import j6.ObservableTimer
import r6.Schedulers
import java.net.SocketTimeoutException
import java.util.Objects
import java.util.concurrent.TimeUnit

class RetryBackoffMapper(private val owner: RetryWhenFunction, private val kind: Int) : Function<Any?, ObservableSource<*>> {
    public override fun apply(value: Any?): ObservableSource<*> = when (kind) {
        0 -> {
            val error: Throwable = value as Throwable
            val attempt: Int = owner.retryCount + 1
            owner.retryCount = attempt
            if (attempt < 3 && error is SocketTimeoutException) {
                owner.retryDelay *= attempt.toLong()
                val delay: Long = owner.retryDelay
                val unit: TimeUnit = TimeUnit.SECONDS
                val scheduler: Scheduler = Schedulers.a
                Objects.requireNonNull(unit, "unit is null")
                Objects.requireNonNull(scheduler, "scheduler is null")
                ObservableTimer(Math.max(delay, 0L), unit, scheduler)
            } else {
                ObservableError<Any>(Functions.JustValue<Any, Throwable>(error))
            }
        }
        // Every other kind hands the attempts stream to the owner.
        else -> owner.invoke(value as Observable<Throwable>)
    }
}
