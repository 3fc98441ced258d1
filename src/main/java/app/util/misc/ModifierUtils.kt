// Reads the runtime's recompose scope, which is not part of the public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.misc

import android.text.Spanned

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeCheckerStateKt
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Static helpers; where present, a mask argument's set bits pick defaults.
 */
object ModifierUtils {
    @JvmStatic
    fun shiftByIndex(index: Int, i: Int): Int {
        // Shift grows by 3 per step and repeats every 10: i=0 gives 1, i=2 gives 7, i=12 gives 7
        // too.
        return index shl ((i % 10) * 3 + 1)
    }

    @JvmStatic
    fun isEquivalentState(state1: RecomposeScope?, state2: RecomposeScope?): Boolean {
        // A null first state counts as equivalent to anything.
        if (state1 == null) {
            return true
        }

        if (state1 is RecomposeScopeImpl && state2 is RecomposeScopeImpl) {
            // An invalid first state also counts as equivalent, whatever the second is.
            if (!state1.valid || state1 == state2 || state1.anchor == state2.anchor) {
                return true
            }
        }
        return false
    }

    // Each set bit in mask selects the default value of the matching argument.
    @JvmStatic
    fun graphicsLayer(
        modifier: Modifier,
        scaleX: Float,
        scaleY: Float,
        alpha: Float,
        shape: Shape?,
        clip: Boolean,
        mask: Int,
    ): Modifier {
        val resolvedScaleX = if ((mask and 1) != 0) 1.0f else scaleX
        val resolvedScaleY = if ((mask and 2) != 0) 1.0f else scaleY
        val resolvedAlpha = if ((mask and 4) != 0) 1.0f else alpha
        // With the bit unset, distance and origin become 0, not the defaults.
        val cameraDistance = if ((mask and 0x200) != 0) 8.0f else 0.0f
        val transformOrigin = if ((mask and 0x400) != 0) TransformOrigin.Center else TransformOrigin(0f, 0f)
        // Without bit 0x800 the shape must be passed non-null, or this throws.
        val resolvedShape: Shape = if ((mask and 0x800) != 0) RectangleShape else shape!!
        val resolvedClip = if ((mask and 0x1000) != 0) false else clip
        val ambientShadowColor = if ((mask and 0x4000) != 0) DefaultShadowColor else Color.Transparent
        val spotShadowColor = if ((mask and 0x8000) != 0) DefaultShadowColor else Color.Transparent
        return modifier.graphicsLayer(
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
                null,
                ambientShadowColor,
                spotShadowColor
        )
    }

    // Each set bit in mask selects the default value of the matching argument.
    @JvmStatic
    fun withBorder(
        modifier: Modifier,
        border: Brush,
        shape: Shape?,
        mask: Int,
    ): Modifier {
        // Without bit 2 the shape is required non-null.
        val resolvedShape: Shape = if ((mask and 2) != 0) RectangleShape else shape!!
        // Used as the brush alpha: 1 when bit 4 is set and 0 otherwise; no such argument exists.
        val width = if ((mask and 4) != 0) 1.0f else 0.0f
        return modifier.background(border, resolvedShape, width)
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
        modifier: Modifier,
        color: Long,
        shape: Shape,
    ): Modifier {
        val colorValue = Color(color.toULong())
        return modifier.background(colorValue, shape)
    }

    // Reuses the lambda stored in the composer's current slot, or stores a new one there.
    @JvmStatic
    fun composableLambda(composer: Composer, key: Int, block: Lambda<*>): ComposableLambda {
        val composable: ComposableLambdaImpl
        // Group start must be closed by the matching end call below for the composer to stay
        // balanced.
        composer.startReplaceableGroup(key)
        val slot = composer.rememberedValue()
        // The empty-slot marker means first composition, so a new lambda is created and stored.
        if (slot == Composer.Empty) {
            composable = ComposableLambdaImpl(key, true, block)
            composer.updateRememberedValue(composable)
        } else {
            composable = slot as ComposableLambdaImpl
        }
        // The block is replaced on every call so the reused lambda runs the newest code.
        composable.update(block)
        composer.endReplaceableGroup()
        return composable
    }

    @JvmStatic
    fun composableLambdaInstance(key: Int, block: Lambda<*>, tracked: Boolean): ComposableLambda =
        ComposableLambdaImpl(key, tracked, block)

    // Each set bit in mask selects the default value of the matching argument.
    @JvmStatic
    fun createTypeCheckerState(
        firstFlag: Boolean,
        secondFlag: Boolean,
        typeSystemContext: ClassicTypeSystemContext?,
        kotlinTypePreparator: KotlinTypePreparator?,
        kotlinTypeRefiner: KotlinTypeRefiner?,
        mask: Int,
    ): TypeCheckerState {
        val resolvedSecondFlag = if ((mask and 2) != 0) true else secondFlag
        // Each unset bit requires the matching argument non-null.
        val resolvedContext: ClassicTypeSystemContext = if ((mask and 4) != 0) SimpleClassicTypeSystemContext.INSTANCE else typeSystemContext!!
        val resolvedPreparator: KotlinTypePreparator = if ((mask and 8) != 0) KotlinTypePreparator.Default.INSTANCE else kotlinTypePreparator!!
        val resolvedRefiner: KotlinTypeRefiner = if ((mask and 0x10) != 0) KotlinTypeRefiner.Default.INSTANCE else kotlinTypeRefiner!!
        return ClassicTypeCheckerStateKt.createClassicTypeCheckerState(firstFlag, resolvedSecondFlag, resolvedContext, resolvedPreparator, resolvedRefiner)
    }

    /**
     * Passes the throwable to the handler found in the context, falling back to the default handling.
     *
     * @param coroutineContext The context in which the coroutine is running.
     * @param throwable The throwable to be handled.
     */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun handleCoroutineException(
        coroutineContext: CoroutineContext,
        throwable: Throwable,
    ) {
        var error = throwable
        try {
            val handler = coroutineContext[CoroutineExceptionHandler]
            if (handler != null) {
                handler.handleException(coroutineContext, error)
                return
            }
        } catch (handlerException: Throwable) {
            // A handler that rethrows the same error is not wrapped; otherwise the original is
            // attached to the wrapper.
            if (error !== handlerException) {
                val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                wrapped.addSuppressed(error)
                error = wrapped
            }
            // Falls back to default handling both when the handler fails and when no handler
            // exists.
            kotlinx.coroutines.handleCoroutineException(coroutineContext.minusKey(CoroutineExceptionHandler), error)
            return
        }
        kotlinx.coroutines.handleCoroutineException(coroutineContext.minusKey(CoroutineExceptionHandler), error)
    }

    @JvmStatic
    fun Spanned.hasSpans(span: Class<*>): Boolean =
        nextSpanTransition(-1, length, span) != length
}
