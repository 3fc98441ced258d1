package app.internal

import com.google.android.gms.internal.measurement.cb_2
import com.google.android.gms.internal.measurement.db_2
import app.internal.k1_2
import app.internal.m1_2
import suspending.SuspendUtils

/**
 * Suspends once before throwing, so the exception reaches the caller through a resumed
 * continuation rather than being thrown synchronously.
 */
suspend fun throwAfterSuspend(exception: Exception) {
    SuspendUtils.suspendBriefly()
    throw exception
}

class SuccessSupplier : k1_2, ia.h_2 {

    override fun a(): Any? {
        val flags = m1_2.a
        return (cb_2.u.t.a() as db_2).b()
    }

    /**
     * Ignores the value and always returns the same success result.
     */
    override fun b(value: Any?): ia.i_2 = ia.l_2.d(true)

    companion object {
        @JvmField
        val INSTANCE = SuccessSupplier()
    }
}
