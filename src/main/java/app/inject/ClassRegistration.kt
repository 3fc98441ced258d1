package app.inject

/**
 * Registers a class as its own service (ServiceBuilder.register(type)). resolve builds it through its
 * public constructor, taking each constructor argument from the provider, and keeps that instance.
 */
internal class ClassRegistration<T>(private val type: Class<T>) : Registration<T>() {
    private var obj: T? = null

    override fun resolve(provider: ServiceProvider): Any? {
        // Built once: every later resolve returns the first instance.
        obj?.let { return it }

        // This throws unless the class has exactly one non-synthetic public constructor.
        val constructor = type.constructors.single { !it.isSynthetic }
        // Arguments resolve in parameter order, each one through the provider.
        val args = constructor.parameterTypes.map { provider.getService(it) }.toTypedArray()
        @Suppress("UNCHECKED_CAST")
        obj = constructor.newInstance(*args) as T

        return obj
    }
}
