package serialization

/**
 * An empty implementation of a [SerializersModule], that doesn't have any registered serializers
 */
object EmptySerializersModule {
    /**
     * Default empty [SerializersModule] instance
     */
    val emptyModule: SerializersModule = SerializersModuleImpl(
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap()
    )
}
