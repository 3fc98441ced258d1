/*
 * Looks up services by class: all matches, one or null, exactly one, or a presence check.
 */
package app.inject

public interface ServiceProvider {
    public fun <T> getAllServices(serviceClass: Class<T>): List<T>
    public fun <T> getServiceOrNull(serviceClass: Class<T>): T?
    public fun <T> getService(serviceClass: Class<T>): T
    public fun <T> hasService(serviceClass: Class<T>): Boolean
}
