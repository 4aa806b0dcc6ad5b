package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer

/**
 * Interface that contains logic of adding individual serializers to a module.
 * Used in [SerializersModule.dumpTo].
 */
interface SerializersModuleCollector {

    /**
     * Adds a [contextual serializer][KSerializer] for [kClass].
     */
    fun <T : Any> registerContextual(kClass: KClass<T>, serializer: KSerializer<T>) {
        // Routes fixed registration through the provider form, so implementers only need
        // registerContextualProvider. The lambda ignores type argument serializers and returns
        // this serializer for every parameterization of kClass.
        registerContextualProvider(kClass) { serializer }
    }

    /**
     * Adds a contextual serializer provider for [kClass]
     */
    fun <T : Any> registerContextualProvider(
        kClass: KClass<T>,
        provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
    )

    /**
     * Adds a polymorphic serializer for [baseClass] and its [actualClass] subclass.
     */
    fun <Base : Any, Sub: Base> registerPolymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>
    )

    /**
     * Adds a polymorphic default serializer [defaultSerializerProvider] for [baseClass].
     */
    fun <Base : Any> registerPolymorphicDefaultSerializer(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (value: Base) -> Any?
    )

    /**
     * Adds a polymorphic default deserializer [defaultDeserializerProvider] for [baseClass].
     */
    fun <Base : Any> registerPolymorphicDefaultDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializerProvider: (serializedClassName: String?) -> DeserializationStrategy<Base>?
    )
}
