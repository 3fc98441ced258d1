package app.util.misc

import android.text.Spanned

import androidx.compose.ui.platform.p1_2

import b1.d0_2
import b1.i0_2
import b1.n0_2
import b1.s0_2
import b1.v0_2
import b1.x_2
import b1.y0_2

import bk.b0_2

import com.google.android.gms.internal.measurement.na_2

import app.internal.k1_2
import app.internal.m1_2

import l0.t1_2
import l0.v1_2

import qj.w0_2

/**
 * Static helpers; where present, a mask argument's set bits pick defaults.
 */
object ModifierUtils : m3.a_2, k1_2 {
    @JvmStatic
    fun resetTimers() {
        i2.j_2.b(0L)
    }

    @JvmStatic
    fun shiftByIndex(index: Int, i: Int): Int {
        // Shift grows by 3 per step and repeats every 10: i=0 gives 1, i=2 gives 7, i=12 gives 7
        // too.
        return index shl ((i % 10) * 3 + 1)
    }

    @JvmStatic
    fun isEquivalentState(state1: t1_2?, state2: t1_2?): Boolean {
        // A null first state counts as equivalent to anything.
        if (state1 == null) {
            return true
        }

        if (state1 is v1_2 && state2 is v1_2) {
            val anchor = state1.c
            val isValid = state1.b != null && (if (anchor != null) anchor.a() else false)
            // An invalid first state also counts as equivalent, whatever the second is.
            if (!isValid || state1 == state2 || state1.c == state2.c) {
                return true
            }
        }
        return false
    }

    // Each set bit in mask selects the default value of the matching argument.
    @JvmStatic
    fun graphicsLayer(
        modifier: w0.h_2,
        scaleX: Float,
        scaleY: Float,
        alpha: Float,
        shape: s0_2?,
        clip: Boolean,
        mask: Int,
    ): w0.h_2 {
        val resolvedScaleX = if ((mask and 1) != 0) 1.0f else scaleX
        val resolvedScaleY = if ((mask and 2) != 0) 1.0f else scaleY
        val resolvedAlpha = if ((mask and 4) != 0) 1.0f else alpha
        // With the bit unset, distance and origin become 0, not the defaults.
        val cameraDistance = if ((mask and 0x200) != 0) 8.0f else 0.0f
        val transformOrigin = if ((mask and 0x400) != 0) y0_2.a else 0L
        // Without bit 0x800 the shape must be passed non-null, or this throws.
        val resolvedShape: s0_2 = if ((mask and 0x800) != 0) n0_2.a else shape!!
        val resolvedClip = if ((mask and 0x1000) != 0) false else clip
        val ambientShadowColor = if ((mask and 0x4000) != 0) i0_2.a else 0L
        val spotShadowColor = if ((mask and 0x8000) != 0) i0_2.a else 0L
        val inspectorInfo = p1_2.a_5
        return modifier.G(
            v0_2(
                resolvedScaleX,
                resolvedScaleY,
                resolvedAlpha,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                cameraDistance,
                transformOrigin,
                resolvedShape,
                resolvedClip,
                ambientShadowColor,
                spotShadowColor
            )
        )
    }

    @JvmField
    var cachedState: CachedState? = null

    // Each set bit in mask selects the default value of the matching argument.
    @JvmStatic
    fun withBorder(
        modifier: w0.h_2,
        border: x_2?,
        shape: s0_2?,
        mask: Int,
    ): w0.h_2 {
        // Without bit 2 the shape is required non-null.
        val resolvedShape: s0_2 = if ((mask and 2) != 0) n0_2.a else shape!!
        // Width is 1 when bit 4 is set and 0 otherwise; no width argument exists.
        val width = if ((mask and 4) != 0) 1.0f else 0.0f
        val inspectorInfo = p1_2.a_5
        return modifier.G(y.h_2(null, border, width, resolvedShape, 1))
    }

    /**
     * Adds a background to the given Modifier.
     *
     * @param color The color of the background.
     * @param shape The shape of the background.
     *
     * @return A new Modifier object with the specified background properties.
     */
    @JvmStatic
    fun background(
        modifier: w0.h_2,
        color: Long,
        shape: s0_2,
    ): w0.h_2 {
        val colorValue = d0_2(color)
        val inspectorInfo = p1_2.a_5
        return modifier.G(y.h_2(colorValue, null, 0.0f, shape, 6))
    }

    // Reuses the lambda stored in the composer's current slot, or stores a new one there.
    @JvmStatic
    fun composableLambda(composer: l0.f_2, key: Int, block: lh.l_2): s0.a_2 {
        val composable: s0.a_2
        // Group start must be closed by the matching end call below for the composer to stay
        // balanced.
        composer.e(key)
        val slot = composer.g()
        // The empty-slot marker means first composition, so a new lambda is created and stored.
        if (slot == l0.f_2.a_2.a) {
            composable = s0.a_2(key, true)
            composer.x(composable)
        } else {
            composable = slot as s0.a_2
        }
        // The block is replaced on every call so the reused lambda runs the newest code.
        composable.e(block)
        composer.A()
        return composable
    }

    @JvmStatic
    fun composableLambdaInstance(key: Int, block: lh.l_2, tracked: Boolean): s0.a_2 =
        s0.a_2(key, tracked).also { it.e(block) }

    // Each set bit in mask selects the default value of the matching argument.
    @JvmStatic
    fun createTypeCheckerState(
        firstFlag: Boolean,
        secondFlag: Boolean,
        typeSystemContext: a1.e_2?,
        kotlinTypePreparator: rj.d_2?,
        kotlinTypeRefiner: rj.e_2?,
        mask: Int,
    ): w0_2 {
        val resolvedSecondFlag = if ((mask and 2) != 0) true else secondFlag
        // Each unset bit requires the matching argument non-null.
        val resolvedContext: a1.e_2 = if ((mask and 4) != 0) a1.e_2.x else typeSystemContext!!
        val resolvedPreparator: rj.d_2 = if ((mask and 8) != 0) rj.d_2.a_2.a else kotlinTypePreparator!!
        val resolvedRefiner: rj.e_2 = if ((mask and 0x10) != 0) rj.e_2.a_2.t else kotlinTypeRefiner!!
        return w0_2(firstFlag, resolvedSecondFlag, resolvedContext, resolvedPreparator, resolvedRefiner)
    }

    /**
     * Passes the throwable to the handler found in the context, falling back to the default handling.
     *
     * @param coroutineContext The context in which the coroutine is running.
     * @param throwable The throwable to be handled.
     */
    @JvmStatic
    fun handleCoroutineException(
        coroutineContext: ch.f_2,
        throwable: Throwable,
    ) {
        var error = throwable
        try {
            val handler = coroutineContext.g(b0_2.a_2.t)
            if (handler != null) {
                handler.E(coroutineContext, error)
                return
            }
        } catch (handlerException: Throwable) {
            // A handler that rethrows the same error is not wrapped; otherwise the original is
            // attached to the wrapper.
            if (error !== handlerException) {
                val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                ai.d_2.f(wrapped, error)
                error = wrapped
            }
            // Falls back to default handling both when the handler fails and when no handler
            // exists.
            bk.d0_2.a(coroutineContext, error)
            return
        }
        bk.d0_2.a(coroutineContext, error)
    }

    @JvmStatic
    fun Spanned.hasSpans(span: Class<*>): Boolean =
        nextSpanTransition(-1, length, span) != length

    override fun a(): Any? {
        val list = m1_2.a
        return na_2.u.a().G()
    }
}
