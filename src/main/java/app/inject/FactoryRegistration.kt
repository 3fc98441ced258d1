/*
 * Runs the factory on the first resolve and caches a non-null result for later calls. A null
 * result is not kept, so the factory runs again.
 */
package app.inject

internal class FactoryRegistration<T>(private val create: (ServiceProvider) -> T) :
    Registration<T>() {
    private var obj: T? = null

    override fun resolve(provider: ServiceProvider): Any? {
        if (obj != null)
            return obj

        obj = create(provider)

        return obj
    }
}
