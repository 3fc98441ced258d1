/*
 * Base for every registration. Each one collects the service classes it provides, with no
 * duplicates and in the order they were added, and subclasses decide what resolve returns.
 */
package app.inject

public abstract class Registration<T> internal constructor() {

    private val services: MutableSet<Class<*>> = LinkedHashSet()

    public fun getServices(): Set<Class<*>> = services

    // Adds the reified type to the provided services
    public inline fun <reified TService : Any> provides(): Registration<T> {
        return provides(TService::class.java)
    }

    /**
     * Returns this, so that provides calls can be chained.
     */
    public fun <TService> provides(serviceClass: Class<TService>): Registration<T> {
        services.add(serviceClass)

        return this
    }

    public abstract fun resolve(provider: ServiceProvider): Any?
}
