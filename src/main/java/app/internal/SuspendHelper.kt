/*
 * Provides two small helpers: a suspend function that yields once before throwing the given
 * exception, and a shared Task continuation that turns any success value into true.
 */
package app.internal

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.yield

suspend fun throwAfterSuspend(exception: Exception) {
    yield()
    throw exception
}

class SuccessSupplier : SuccessContinuation<Any?, Boolean> {

    override fun then(value: Any?): Task<Boolean> = Tasks.forResult(true)

    companion object {
        @JvmField
        val INSTANCE = SuccessSupplier()
    }
}
