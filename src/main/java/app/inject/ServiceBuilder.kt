/*
 * Registers services by class, instance or factory lambda, then builds a container from them.
 */
package app.inject

public interface ServiceBuilder {
    public fun <T> register(type: Class<T>): Registration<T>
    public fun <T> register(instance: T): Registration<T>
    public fun <T> register(create: (ServiceProvider) -> T): Registration<T>

    public fun build(): ServiceContainer
}
