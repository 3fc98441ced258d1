/*
 * Resolves to the instance given at construction and ignores the provider.
 */
package app.inject

internal class InstanceRegistration<T>(private var obj: T) : Registration<T>() {
    override fun resolve(provider: ServiceProvider): Any? {
        return obj
    }
}
