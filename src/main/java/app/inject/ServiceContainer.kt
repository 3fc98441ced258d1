package app.inject

/**
 * What ServiceBuilder.build() returns: the container holding the registrations, in the order they
 * were added.
 */
public class ServiceContainer internal constructor(private val registrations: List<Registration<*>>)
