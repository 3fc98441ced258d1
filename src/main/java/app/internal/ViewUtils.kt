// Uses coroutine internals that are not part of the public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.internal

import android.view.View
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.ndk.NativeModuleListLoader
import io.sentry.util.Objects
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import java.lang.annotation.Annotation
import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Double as JavaDouble
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Short as JavaShort
import java.lang.reflect.Method
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import java.lang.reflect.Member
import kotlin.reflect.jvm.internal.calls.BoundCaller
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.calls.ValueClassAwareCaller
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.toJavaClass
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.sync.MutexImpl

/**
 * The Float is read as dp, so paddingAll(8f) pads all four sides by 8.dp.
 */
fun Modifier.paddingAll(all: Float): Modifier {
    return padding(all.dp)
}

/**
 * Each side defaults to 0f, so paddingOf(top = 4f) pads only the top by 4.dp and leaves the others
 * at zero.
 */
fun Modifier.paddingOf(
    start: Float = 0f,
    top: Float = 0f,
    end: Float = 0f,
    bottom: Float = 0f,
): Modifier {
    return padding(start.dp, top.dp, end.dp, bottom.dp)
}

/**
 * Each Symbol is a distinct marker told apart by identity. The string only names it when it is
 * printed.
 */
@JvmField
val UnlockFailMarker = Symbol("UNLOCK_FAIL")

@JvmField
val LockedMarker = Symbol("LOCKED")

@JvmField
val UnlockedMarker = Symbol("UNLOCKED")

/**
 * Android attribute ids in a fixed order: name, id, tag. Any reader that looks values up by
 * position depends on this order.
 */
@JvmField
val NameIdTagAttrs = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

@JvmField
val NameTagAttrs = intArrayOf(android.R.attr.name, android.R.attr.tag)

/**
 * Passing false creates the mutex unlocked, so the first lock call can take it at once.
 */
fun createMutex(): MutexImpl = MutexImpl(false)

/**
 * Valid indices run from 0 to size - 1. An empty list therefore rejects every index, including 0.
 */
fun <T> checkIndex(list: List<T>, index: Int) {
    val size = list.size
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
    }
}

/**
 * Checks a half-open range, so toIndex may equal size. For a 3-element list, (3, 3) passes as an
 * empty range and (2, 4) fails. Order is checked first, so (5, 2) gives IllegalArgumentException
 * even though 5 is also out of bounds.
 */
fun <T> checkRange(
    fromIndex: Int,
    toIndex: Int,
    list: List<T>,
) {
    val size = list.size

    if (fromIndex > toIndex) {
        throw IllegalArgumentException(
            "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
        )
    }

    if (fromIndex < 0) {
        throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
    }

    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
    }
}

/**
 * For Ltr the start side is the left padding and the end side the right; Rtl swaps them.
 */
fun PaddingValues.calculateStartPadding(layoutDirection: LayoutDirection): Float =
    if (layoutDirection == LayoutDirection.Ltr) {
        calculateLeftPadding(layoutDirection).value
    } else {
        calculateRightPadding(layoutDirection).value
    }

/**
 * Both padding helpers return the Dp value as a plain Float. Callers must apply .dp again before
 * passing it to padding.
 */
fun PaddingValues.calculateEndPadding(layoutDirection: LayoutDirection): Float =
    if (layoutDirection == LayoutDirection.Ltr) {
        calculateRightPadding(layoutDirection).value
    } else {
        calculateLeftPadding(layoutDirection).value
    }

/**
 * If the receiver of [descriptor] is an inline class, unboxes [argument] through its `unbox-impl` method.
 */
fun unboxInlineValue(argument: Any?, descriptor: CallableMemberDescriptor): Any? {
    // No unboxing is done for the underlying property of an inline class, so its argument comes
    // back unchanged.
    if (descriptor is PropertyDescriptor && InlineClassesUtilsKt.isUnderlyingPropertyOfInlineClass(descriptor)) {
        return argument
    }
    var result = argument
    // Only a receiver type that toJavaClassForType maps to an inline class causes unboxing. A null
    // receiver type or any other type leaves the argument as it is.
    val type = receiverType(descriptor)
    if (type != null) {
        val inlineClass = type.toJavaClassForType()
        if (inlineClass != null) {
            // unbox-impl takes no parameters, so the boxed value is passed as the invoke target.
            // If the method is missing, unboxImplMethod throws KotlinReflectionInternalError.
            result = unboxImplMethod(inlineClass, descriptor).invoke(result)
        }
    }
    return result
}

/**
 * Wraps [caller] when [descriptor] has inline class values in its signature or receiver.
 */
internal fun <M : Member?> maybeWrapCaller(caller: Caller<M>, descriptor: CallableMemberDescriptor, isDefaultCall: Boolean): Caller<M> {
    // Wrapping is needed if any one of these holds: the descriptor is the getter of a value
    // class's underlying property, a parameter has inline class type, the return type is inline,
    // or the receiver type is inline. The receiver test counts only when caller is not a
    // BoundCaller.
    val shouldWrap =
        InlineClassesUtilsKt.isGetterOfUnderlyingPropertyOfValueClass(descriptor)
            || descriptor.valueParameters.any { InlineClassesUtilsKt.isInlineClassType(it.type) }
            || descriptor.returnType?.let { InlineClassesUtilsKt.isInlineClassType(it) } == true
            || (caller !is BoundCaller && receiverType(descriptor)?.let { InlineClassesUtilsKt.isInlineClassType(it) } == true)

    return if (shouldWrap) ValueClassAwareCaller(descriptor, caller, isDefaultCall) else caller
}

/**
 * Maps a Java annotation instance to the KClass of its annotation type.
 */
fun Annotation.getAnnotationClass(): KClass<*> = annotationType().kotlin

/**
 * Returns the type of the extension receiver, or for a dispatch receiver the constructor's receiver type
 * or the containing class's type.
 */
fun receiverType(descriptor: CallableMemberDescriptor): KotlinType? {
    // An extension receiver takes precedence over a dispatch receiver, so a member extension
    // reports its extension receiver type.
    val extensionReceiver = descriptor.extensionReceiverParameter
    val dispatchReceiver = descriptor.dispatchReceiverParameter

    return when {
        extensionReceiver != null -> extensionReceiver.type
        // For a constructor, the dispatch receiver parameter's own type is used. For other
        // members, the containing class's default type is used, or null if the container is not a
        // class.
        dispatchReceiver != null ->
            if (descriptor is ConstructorDescriptor) dispatchReceiver.type
            else (descriptor.containingDeclaration as? ClassDescriptor)?.defaultType
        else -> null
    }
}

/**
 * The cast is unchecked, so a KClass that is not a ClassBasedDeclarationContainer throws
 * ClassCastException.
 */
val KClass<*>.jClass: Class<*>
    get() = (this as ClassBasedDeclarationContainer).jClass

/**
 * Primitive classes map to their boxed wrappers, for example int to java.lang.Integer and void to
 * java.lang.Void. Non-primitive classes are returned unchanged.
 */
val KClass<*>.javaObjectType: Class<*>
    get() {
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        if (!thisJClass.isPrimitive) return thisJClass
        return when (thisJClass.name) {
            "boolean" -> JavaBoolean::class.java
            "char" -> Character::class.java
            "byte" -> JavaByte::class.java
            "short" -> JavaShort::class.java
            "int" -> Integer::class.java
            "float" -> JavaFloat::class.java
            "long" -> JavaLong::class.java
            "double" -> JavaDouble::class.java
            "void" -> Void::class.java
            else -> thisJClass
        }
    }

/**
 * Reverse of javaObjectType: wrapper names map to primitive classes, for example java.lang.Integer
 * to int. A primitive class returns itself, and any other class gives null.
 */
val KClass<*>.javaPrimitiveType: Class<*>?
    get() {
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        if (thisJClass.isPrimitive) return thisJClass
        return when (thisJClass.name) {
            "java.lang.Boolean" -> Boolean::class.java
            "java.lang.Byte" -> Byte::class.java
            "java.lang.Character" -> Char::class.java
            "java.lang.Short" -> Short::class.java
            "java.lang.Integer" -> Integer.TYPE
            "java.lang.Float" -> Float::class.java
            "java.lang.Long" -> Long::class.java
            "java.lang.Double" -> Double::class.java
            "java.lang.Void" -> Void.TYPE
            else -> null
        }
    }

/**
 * getDeclaredMethod only searches methods declared on inlineClass itself, not inherited ones. A
 * missing method becomes KotlinReflectionInternalError naming both the class and the descriptor.
 */
fun unboxImplMethod(inlineClass: Class<*>, descriptor: CallableMemberDescriptor): Method {
    return try {
        inlineClass.getDeclaredMethod("unbox-impl")
    } catch (e: NoSuchMethodException) {
        throw KotlinReflectionInternalError("No unbox method found in inline class: $inlineClass (calling $descriptor)")
    }
}

/**
 * Returns the Java class of [declaration] if it is an inline class, otherwise null.
 */
fun toInlineClass(declaration: DeclarationDescriptor?): Class<*>? {
    // A null declaration, a non-class declaration, or a class that is not inline gives null. An
    // inline class whose Java class cannot be resolved throws instead of returning null.
    if (declaration is ClassDescriptor && InlineClassesUtilsKt.isInlineClass(declaration)) {
        return declaration.toJavaClass()
            ?: throw KotlinReflectionInternalError(
                "Class object for the class " + declaration.getName() + " cannot be found (classId="
                    + DescriptorUtilsKt.getClassId(declaration) + ")"
            )
    }
    return null
}

/**
 * A non-inline type gives null, and a non-nullable inline type gives its class. A nullable inline
 * type keeps the class only if its underlying type is neither nullable nor primitive. For example,
 * a nullable wrapper over String gives the class, while one over Int or over String? gives null.
 * If the underlying type cannot be found, the result is also null.
 */
fun KotlinType.toJavaClassForType(): Class<*>? {
    val inlineClass = toInlineClass(constructor.declarationDescriptor) ?: return null
    if (!TypeUtils.isNullableType(this)) return inlineClass

    val underlyingType = InlineClassesUtilsKt.unsubstitutedUnderlyingType(this) ?: return null
    return if (!TypeUtils.isNullableType(underlyingType) && !KotlinBuiltIns.isPrimitiveType(underlyingType)) inlineClass else null
}

/**
 * Loads a class by its [fqName] without initializing it, or returns null if it cannot be found.
 */
fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    // Only ClassNotFoundException is turned into null; other errors thrown while loading still
    // propagate to the caller.
    return try {
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}

/**
 * An ILoggerFactory that returns the SLF4J no-op logger for every name, including null, so
 * anything logged through its loggers is dropped.
 */
open class CompositeSupplier() : ILoggerFactory {

    constructor(view: View) : this()

    /**
     * This is the only constructor that checks an argument. It rejects a null options with the
     * given message, and it does not check loader.
     */
    constructor(options: SentryAndroidOptions, loader: NativeModuleListLoader) : this() {
        Objects.requireNonNull(options, "The SentryAndroidOptions is required.")
    }

    override fun getLogger(name: String?): Logger = NOPLogger.NOP_LOGGER

    companion object {
        /**
         * A single shared instance, built with the no-argument constructor.
         */
        @JvmField
        val INSTANCE = CompositeSupplier()
    }
}
