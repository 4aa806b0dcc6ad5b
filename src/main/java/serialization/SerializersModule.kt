package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer

/**
 * Class that stores [serializers][KSerializer] for classes.
 * Modules can resolve contextual serializers and resolve the actual serializer for the given base class and given value
 */
sealed class SerializersModule {

    /**
     * Returns contextual [KSerializer] for given [kClass] and its type arguments' serializers.
     * Returns null if there is no class registered for given [kClass].
     */
    abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList()
    ): KSerializer<T>?

    /**
     * Returns deserialization strategy, if any, for this base class and serialized class discriminator.
     */
    abstract fun <T: Any> getPolymorphic(
        baseClass: KClass<in T>,
        serializedClassName: String?
    ): DeserializationStrategy<T>?

    /**
     * Allows to invoke [SerializersModuleCollector] over all registered elements of this module
     */
    abstract fun dumpTo(collector: SerializersModuleCollector)
}
