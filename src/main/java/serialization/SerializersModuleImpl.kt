/*
 * Answers serializer lookups from five maps given at construction and can replay every entry into
 * a SerializersModuleCollector. getContextual and getPolymorphic each do a map lookup followed by
 * an unchecked cast, and give null when no entry is found. dumpTo walks the maps in a fixed order:
 * contextual entries, polymorphic subclasses, default serializers, then default deserializers. The
 * class itself only reads the maps and never changes them.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer

/**
 * The [SerializersModule] that holds its serializers in maps (kotlinx.serialization keeps its own internal).
 */
@Suppress("UNCHECKED_CAST")
internal class SerializersModuleImpl(
    private val class2ContextualFactory: Map<KClass<*>, ContextualProvider>,
    private val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<KClass<*>, (Any) -> Any?>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?>
) : SerializersModule() {

    /**
     * The lookup matches the exact class key with no search through supertypes, so a class with no
     * entry gives null; the factory builds the serializer from the type-argument serializers
     * passed in.
     */
    override fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>? =
        class2ContextualFactory[kClass]?.provide(typeArgumentsSerializers) as? KSerializer<T>

    /**
     * A serializer registered under the serialized class name wins, and only when there is none is
     * the base class's default deserializer provider asked with that name. Example: for a base
     * whose named map holds only "circle", "circle" gives that serializer, while "square" goes to
     * the default provider, or null if none was registered.
     */
    override fun <T : Any> getPolymorphic(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<T>? =
        (polyBase2NamedSerializers[baseClass]?.get(serializedClassName)
            ?: polyBase2DefaultDeserializerProvider[baseClass]?.invoke(serializedClassName)) as? DeserializationStrategy<T>

    override fun dumpTo(collector: SerializersModuleCollector) {
        // A fixed provider is registered as a plain contextual serializer and a function provider
        // as a provider, so each kind is replayed the way it was stored.
        class2ContextualFactory.forEach { (kClass, provider) ->
            when (provider) {
                is ContextualProvider.FixedProvider ->
                    collector.registerContextual(kClass as KClass<Any>, provider.serializer as KSerializer<Any>)
                is ContextualProvider.FunctionProvider -> collector.registerContextualProvider(kClass, provider.provider)
            }
        }
        // Each base and subclass pair is registered on its own, so a base with three subclasses
        // makes three calls.
        polyBase2Serializers.forEach { (baseClass, classMap) ->
            classMap.forEach { (actualClass, serializer) ->
                collector.registerPolymorphic(baseClass as KClass<Any>, actualClass as KClass<Any>, serializer as KSerializer<Any>)
            }
        }
        // Default serializer providers are replayed per base class, followed by the default
        // deserializer providers, whose casts only widen the declared types.
        polyBase2DefaultSerializerProvider.forEach { (baseClass, provider) ->
            collector.registerPolymorphicDefaultSerializer(baseClass as KClass<Any>, provider)
        }
        polyBase2DefaultDeserializerProvider.forEach { (baseClass, provider) ->
            collector.registerPolymorphicDefaultDeserializer(baseClass as KClass<Any>, provider as (String?) -> DeserializationStrategy<Any>?)
        }
    }
}
