/*
 * Kind 0 maps each error either to a delay timer or to a terminal error; other kinds pass the
 * error stream to the owner's invoke. The owner's retryCount and retryDelay are changed here and
 * never reset, so they carry over across every stream that shares that owner.
 */
package app.network

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableError
import io.reactivex.rxjava3.internal.operators.observable.ObservableTimer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.util.Objects
import java.util.concurrent.TimeUnit

class RetryBackoffMapper(private val owner: RetryWhenFunction, private val kind: Int) : Function<Any, ObservableSource<*>> {
    public override fun apply(value: Any): ObservableSource<*> = when (kind) {
        0 -> {
            val error: Throwable = value as Throwable
            val attempt: Int = owner.retryCount + 1
            owner.retryCount = attempt
            // Only timeouts on attempts 1 and 2 get a timer. With a starting delay of 2, the waits
            // are 2 and then 4 seconds, and the third error of any kind ends the stream.
            if (attempt < 3 && error is SocketTimeoutException) {
                owner.retryDelay *= attempt.toLong()
                val delay: Long = owner.retryDelay
                val unit: TimeUnit = TimeUnit.SECONDS
                val scheduler: Scheduler = Schedulers.computation()
                Objects.requireNonNull(unit, "unit is null")
                Objects.requireNonNull(scheduler, "scheduler is null")
                ObservableTimer(Math.max(delay, 0L), unit, scheduler)
            } else {
                ObservableError<Any>(Functions.justSupplier<Throwable>(error))
            }
        }
        // Every other kind hands the attempts stream to the owner.
        else -> owner.invoke(value as Observable<Throwable>)
    }
}
