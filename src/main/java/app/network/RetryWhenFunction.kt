package app.network

import a6.Flowable
import a6.Observable
import j6.ObservableEmpty
import j6.ObservableFlatMap
import o6.ScalarSupplier

// maxRetries is not read; the retry limit is fixed at three attempts.
class RetryWhenFunction(maxRetries: Int, @JvmField var retryDelay: Long) : (Observable<Throwable>) -> Observable<*> {
    @JvmField
    var retryCount: Int = 0

    public override fun invoke(attempts: Observable<Throwable>): Observable<*> {
        val mapper = RetryBackoffMapper(this, 0)
        val bufferSize: Int = Flowable.o
        v0.p_2.o(Int.MAX_VALUE, "maxConcurrency")
        v0.p_2.o(bufferSize, "bufferSize")
        return if (attempts is ScalarSupplier<*>) {
            val value: Any? = attempts.get()
            if (value == null) ObservableEmpty.o else j6.i_2(value, mapper)
        } else {
            ObservableFlatMap<Throwable, Any?>(attempts, mapper, false, Int.MAX_VALUE, bufferSize)
        }
    }
}
