package serialization

import kotlin.reflect.KClass as KClassRef
import kotlinx.serialization.DeserializationStrategy as DeserializerRef
import kotlinx.serialization.KSerializer as SerializerRef

/**
 * Interface that contains logic of adding individual serializers to a module.
 * Used in [SerializersModule.dumpTo].
 */
interface SerializersModuleCollector {

    /**
     * Adds a [contextual serializer][SerializerRef] for [kClass].
     */
    fun <T : Any> registerContextual(kClass: KClassRef<T>, serializer: SerializerRef<T>) {
        // Routes fixed registration through the provider form, so implementers only need
        // registerContextualProvider. The lambda ignores type argument serializers and returns
        // this serializer for every parameterization of kClass.
        registerContextualProvider(kClass) { serializer }
    }

    /**
     * Adds a contextual serializer provider for [kClass]
     */
    fun <T : Any> registerContextualProvider(
        kClass: KClassRef<T>,
        provider: (typeArgumentsSerializers: List<SerializerRef<*>>) -> SerializerRef<*>
    )

    /**
     * Adds a polymorphic serializer for [baseClass] and its [actualClass] subclass.
     */
    fun <Base : Any, Sub: Base> registerPolymorphic(
        baseClass: KClassRef<Base>,
        actualClass: KClassRef<Sub>,
        actualSerializer: SerializerRef<Sub>
    )

    /**
     * Adds a polymorphic default serializer [defaultSerializerProvider] for [baseClass].
     */
    fun <Base : Any> registerPolymorphicDefaultSerializer(
        baseClass: KClassRef<Base>,
        defaultSerializerProvider: (value: Base) -> Any?
    )

    /**
     * Adds a polymorphic default deserializer [defaultDeserializerProvider] for [baseClass].
     */
    fun <Base : Any> registerPolymorphicDefaultDeserializer(
        baseClass: KClassRef<Base>,
        defaultDeserializerProvider: (serializedClassName: String?) -> DeserializerRef<Base>?
    )
}
