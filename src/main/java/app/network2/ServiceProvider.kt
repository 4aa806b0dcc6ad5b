package app.network2

/**
 * A contract for objects that create services
 */
interface ServiceProvider<out T> {

    /**
     * Creates the service of the type specified
     * @return The created service
     */
    fun create(): T
}
