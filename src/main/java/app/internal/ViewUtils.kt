// Uses coroutine internals that are not part of the public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.internal

import android.view.View
import androidx.compose.ui.platform.p1_2
import com.google.android.gms.internal.measurement.qc_2
import com.google.android.gms.internal.measurement.rc_2
import app.internal.k1_2
import app.internal.m1_2
import el.ILoggerFactory
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.ndk.NativeModuleListLoader
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.sync.MutexImpl

fun w0.h_2.paddingAll(all: Float): w0.h_2 {
    val inspectorInfo = p1_2.a_5
    return G(b0.a0_2(all, all, all, all))
}

fun w0.h_2.paddingOf(
    start: Float = 0f,
    top: Float = 0f,
    end: Float = 0f,
    bottom: Float = 0f,
): w0.h_2 {
    val inspectorInfo = p1_2.a_5
    return G(b0.a0_2(start, top, end, bottom))
}

@JvmField
val UnlockFailMarker = Symbol("UNLOCK_FAIL")

@JvmField
val LockedMarker = Symbol("LOCKED")

@JvmField
val UnlockedMarker = Symbol("UNLOCKED")

@JvmField
val EmptyLocked = kotlinx.coroutines.sync.b_2(LockedMarker)

@JvmField
val EmptyUnlocked = kotlinx.coroutines.sync.b_2(UnlockedMarker)

@JvmField
val NameIdTagAttrs = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

@JvmField
val NameTagAttrs = intArrayOf(android.R.attr.name, android.R.attr.tag)

fun createMutex(): MutexImpl = MutexImpl(false)

/**
 * Valid indices are 0 until size, so an empty list rejects every index.
 */
fun <T> checkIndex(list: List<T>, index: Int) {
    val size = list.size
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
    }
}

fun <T> checkRange(
    fromIndex: Int,
    toIndex: Int,
    list: List<T>,
) {
    val size = list.size

    // Order is checked first, so a reversed range reports the ordering error even when an index is
    // also out of bounds.
    if (fromIndex > toIndex) {
        throw IllegalArgumentException(
            "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
        )
    }

    if (fromIndex < 0) {
        throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
    }

    // toIndex is exclusive, so toIndex equal to size is accepted.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
    }
}

/**
 * For Ltr the start side is b and the end side is c; Rtl swaps them.
 */
fun b0.b0_2.calculateStartPadding(layoutDirection: i2.i_2): Float =
    if (layoutDirection == i2.i_2.Ltr) {
        b(layoutDirection)
    } else {
        c(layoutDirection)
    }

fun b0.b0_2.calculateEndPadding(layoutDirection: i2.i_2): Float =
    if (layoutDirection == i2.i_2.Ltr) {
        c(layoutDirection)
    } else {
        b(layoutDirection)
    }

/**
 * If the receiver of [descriptor] is an inline class, unboxes [argument] through its `unbox-impl` method.
 */
fun unboxInlineValue(argument: Any?, descriptor: bi.b_2): Any? {
    // Descriptors matching this check receive the argument unchanged, with no unboxing.
    if (descriptor is bi.n0_2 && cj.j_2.d(descriptor as bi.d1_2)) {
        return argument
    }
    var result = argument
    val type = receiverType(descriptor)
    if (type != null) {
        val inlineClass = type.toJavaClassForType()
        if (inlineClass != null) {
            // Calls the inline class's own unbox-impl on the boxed argument; a missing method
            // fails in unboxImplMethod.
            result = unboxImplMethod(inlineClass, descriptor).invoke(result)
        }
    }
    return result
}

/**
 * Wraps [caller] when [descriptor] has inline class values in its signature or receiver.
 */
fun <M> maybeWrapCaller(caller: wh.e_2<M>, descriptor: bi.v_2, isDefaultCall: Boolean): wh.e_2<M> {
    val shouldWrap =
        cj.j_2.a(descriptor)
            || descriptor.h().any { cj.j_2.c(it.b()) }
            || descriptor.j()?.let { cj.j_2.c(it) } == true
            || (caller !is wh.d_2 && receiverType(descriptor)?.let { cj.j_2.c(it) } == true)

    return if (shouldWrap) wh.g_2(caller, descriptor, isDefaultCall) else caller
}

fun Annotation.getAnnotationClass(): sh.b_2 = lh.z_2.a(annotationType())

/**
 * Returns the type of the extension receiver, or for a dispatch receiver the constructor's receiver type
 * or the containing class's type.
 */
fun receiverType(descriptor: bi.b_2): qj.a0_2? {
    val extensionReceiver = descriptor.p0()
    val dispatchReceiver = descriptor.j0()

    // An extension receiver takes precedence over a dispatch receiver.
    return when {
        extensionReceiver != null -> extensionReceiver.b()
        dispatchReceiver != null ->
            if (descriptor is bi.j_2) dispatchReceiver.b()
            else (descriptor.c_5() as? bi.e_2)?.q()
        else -> null
    }
}

val sh.b_2.jClass: Class<*>
    get() = (this as lh.d_2).c()

val sh.b_2.javaObjectType: Class<*>
    get() {
        val thisJClass = (this as lh.d_2).c()
        // Non-primitive classes come back as they are, so Integer stays Integer while int becomes
        // Integer.
        if (!thisJClass.isPrimitive) return thisJClass
        return when (thisJClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> Void::class.java
            else -> thisJClass
        }
    }

val sh.b_2.javaPrimitiveType: Class<*>?
    get() {
        val thisJClass = (this as lh.d_2).c()
        // Primitive classes come back as they are; any class other than the nine listed wrappers
        // yields null.
        if (thisJClass.isPrimitive) return thisJClass
        return when (thisJClass.name) {
            "java.lang.Boolean" -> java.lang.Boolean.TYPE
            "java.lang.Byte" -> java.lang.Byte.TYPE
            "java.lang.Character" -> java.lang.Character.TYPE
            "java.lang.Short" -> java.lang.Short.TYPE
            "java.lang.Integer" -> Integer.TYPE
            "java.lang.Float" -> java.lang.Float.TYPE
            "java.lang.Long" -> java.lang.Long.TYPE
            "java.lang.Double" -> java.lang.Double.TYPE
            "java.lang.Void" -> Void.TYPE
            else -> null
        }
    }

fun unboxImplMethod(inlineClass: Class<*>, descriptor: bi.b_2): Method {
    return try {
        // Only a method declared directly on the class is found, not an inherited one.
        inlineClass.getDeclaredMethod("unbox-impl")
    } catch (e: NoSuchMethodException) {
        throw vh.n0_2("No unbox method found in inline class: $inlineClass (calling $descriptor)")
    }
}

/**
 * Returns the Java class of [declaration] if it is an inline class, otherwise null.
 */
fun toInlineClass(declaration: bi.k?): Class<*>? {
    if (declaration is bi.e_2 && cj.j_2.b(declaration)) {
        // A class that passes the inline check but has no loadable class object is an error rather
        // than a null result.
        return vh.v0_2.h(declaration)
            ?: throw vh.n0_2(
                "Class object for the class " + declaration.getName() + " cannot be found (classId="
                    + gj.a_2.f(declaration as bi.h_2) + ")"
            )
    }
    return null
}

fun qj.a0_2.toJavaClassForType(): Class<*>? {
    val inlineClass = toInlineClass(V0().a()) ?: return null
    // When qj.h1_2.g reports true, the inline class is kept only if the underlying type fails both
    // qj.h1_2.g and yh.j_2.G; otherwise null.
    if (!qj.h1_2.g(this)) return inlineClass

    val underlyingType = cj.j_2.e(this) ?: return null
    return if (!qj.h1_2.g(underlyingType) && !yh.j_2.G(underlyingType)) inlineClass else null
}

/**
 * Loads a class by its [fqName] without initializing it, or returns null if it cannot be found.
 */
fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    return try {
        // The false flag means static initializers do not run while the class is looked up.
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}

open class CompositeSupplier() : k1_2, f1.a_2, ILoggerFactory, io.sentry.android.core.f0_2 {

    constructor(view: View) : this()

    constructor(options: SentryAndroidOptions, loader: NativeModuleListLoader) : this() {
        // The NativeModuleListLoader argument is not stored or used.
        io.sentry.util.h_2.b(options, "The SentryAndroidOptions is required.")
    }

    override fun a(): Any? {
        val flags = m1_2.a
        return (qc_2.u.t.a() as rc_2).a()
    }

    override fun b(name: String?): el.a_2 = gl.b_2.t

    open fun handle(first: Float, second: Float, handler: hb.l_2) {
        // Always throws, so subclasses that are called here must override it.
        throw NullPointerException()
    }

    companion object {
        @JvmField
        val INSTANCE = CompositeSupplier()
    }
}
