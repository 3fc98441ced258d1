/*
 * Keeps every registration in a list, in call order, and passes that list to a new container on
 * build. Each register overload returns its registration, so callers can chain provides on it.
 */
package app.inject

internal class ServiceBuilderImpl : ServiceBuilder {
    private val registrations = ArrayList<Registration<*>>()

    // Registers the reified type as its own class
    inline fun <reified T : Any> register(): Registration<T> {
        // Passes the Java class of T to the Class overload, so the type is registered as its own
        // class.
        return register<T>(T::class.java)
    }

    override fun <T> register(type: Class<T>): Registration<T> {
        val registration = ClassRegistration(type)

        registrations.add(registration)

        return registration
    }

    override fun <T> register(instance: T): Registration<T> {
        val registration = InstanceRegistration<T>(instance)

        registrations.add(registration)

        return registration
    }

    override fun <T> register(create: (ServiceProvider) -> T): Registration<T> {
        val obj = FactoryRegistration(create)

        registrations.add(obj)

        return obj
    }

    override fun build(): ServiceContainer {
        return ServiceContainer(registrations)
    }
}
