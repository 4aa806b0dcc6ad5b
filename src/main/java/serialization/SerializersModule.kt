package serialization

import kotlin.reflect.KClass as KClassRef
import kotlinx.serialization.DeserializationStrategy as DeserializerRef
import kotlinx.serialization.KSerializer as SerializerRef

/**
 * Class that stores [serializers][SerializerRef] for classes.
 * Modules can resolve contextual serializers and resolve the actual serializer for the given base class and given value
 */
sealed class SerializersModule {

    /**
     * Returns contextual [SerializerRef] for given [kClass] and its type arguments' serializers.
     * Returns null if there is no class registered for given [kClass].
     */
    abstract fun <T : Any> getContextual(
        kClass: KClassRef<T>,
        typeArgumentsSerializers: List<SerializerRef<*>> = emptyList()
    ): SerializerRef<T>?

    /**
     * Returns deserialization strategy, if any, for this base class and serialized class discriminator.
     */
    abstract fun <T: Any> getPolymorphic(
        baseClass: KClassRef<in T>,
        serializedClassName: String?
    ): DeserializerRef<T>?

    /**
     * Allows to invoke [SerializersModuleCollector] over all registered elements of this module
     */
    abstract fun dumpTo(collector: SerializersModuleCollector)
}
