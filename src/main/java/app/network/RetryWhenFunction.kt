/*
 * Flat-maps a stream of errors through a kind-0 RetryBackoffMapper, which yields either a delay
 * timer or an error. It builds the same operators that RxJava's Observable.flatMap builds for a
 * single mapper.
 */
package app.network

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMap
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap
import io.reactivex.rxjava3.operators.ScalarSupplier

// maxRetries is not read; the retry limit is fixed at three attempts.
class RetryWhenFunction(maxRetries: Int, @JvmField var retryDelay: Long) : (Observable<Throwable>) -> Observable<*> {
    /**
     * The mapper increments this on every error, timeout or not; nothing here resets it.
     */
    @JvmField
    var retryCount: Int = 0

    public override fun invoke(attempts: Observable<Throwable>): Observable<*> {
        val mapper = RetryBackoffMapper(this, 0)
        val bufferSize: Int = Flowable.bufferSize()
        ObjectHelper.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // A scalar source takes a shortcut: a null value completes empty, and otherwise the single
        // error is mapped directly without a flatMap.
        return if (attempts is ScalarSupplier<*>) {
            val value: Any? = attempts.get()
            if (value == null) ObservableEmpty.INSTANCE else ObservableScalarXMap.scalarXMap(value, mapper)
        } else {
            ObservableFlatMap<Throwable, Any?>(attempts, mapper, false, Int.MAX_VALUE, bufferSize)
        }
    }
}
