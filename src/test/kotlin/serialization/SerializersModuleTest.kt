/*
 * Tests SerializersModuleImpl lookups and dumpTo. The module is built with fixed and function
 * contextual providers, a polymorphic serializer by subclass and one by serial name. Then
 * getContextual and getPolymorphic are queried for known and unknown keys, and a collector records
 * what dumpTo hands to each register call and in what order.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class SerializersModuleTest {
    @Test
    fun getContextualAndPolymorphicAndDumpTo() {
        // The first map is contextual providers, the second is base class to subclass serializers,
        // and the fourth is base class to serializers by name. The third and fifth are left empty.
        val module = SerializersModuleImpl(
            mapOf(String::class to ContextualProvider.FixedProvider(String.serializer()),
                List::class to ContextualProvider.FunctionProvider { it.single() }),
            mapOf(Any::class to mapOf(Int::class to Int.serializer())),
            emptyMap(),
            mapOf(Any::class to mapOf("int" to Int.serializer())),
            emptyMap()
        )
        // A FixedProvider hands back the very instance it holds, which assertSame checks.
        assertSame(String.serializer(), module.getContextual(String::class))
        // A FunctionProvider gets the type argument serializers, and single() takes the only one,
        // so List with Long.serializer() gives Long.serializer().
        assertSame(Long.serializer(), module.getContextual(List::class, listOf(Long.serializer())))
        assertSame(Int.serializer(), module.getPolymorphic(Any::class, "int"))
        // A name with no entry gives null instead of throwing.
        assertNull(module.getPolymorphic(Any::class, "long"))
        assertNull(emptySerializersModule.getContextual(String::class))

        val seen = mutableListOf<String>()
        // Each register call records a label, and the two default callbacks record nothing.
        module.dumpTo(object : SerializersModuleCollector {
            override fun <T : Any> registerContextual(kClass: KClass<T>, serializer: KSerializer<T>) { seen += "contextual ${kClass.simpleName}" }
            override fun <T : Any> registerContextualProvider(kClass: KClass<T>, provider: (List<KSerializer<*>>) -> KSerializer<*>) { seen += "provider ${kClass.simpleName}" }
            override fun <Base : Any, Sub : Base> registerPolymorphic(baseClass: KClass<Base>, actualClass: KClass<Sub>, actualSerializer: KSerializer<Sub>) { seen += "polymorphic ${actualClass.simpleName}" }
            override fun <Base : Any> registerPolymorphicDefaultSerializer(baseClass: KClass<Base>, defaultSerializerProvider: (Base) -> Any?) {}
            override fun <Base : Any> registerPolymorphicDefaultDeserializer(baseClass: KClass<Base>, defaultDeserializerProvider: (String?) -> kotlinx.serialization.DeserializationStrategy<Base>?) {}
        })
        // The fixed provider goes to registerContextual and the function provider to
        // registerContextualProvider, both before the polymorphic subclass.
        assertEquals(listOf("contextual String", "provider List", "polymorphic Int"), seen)
    }
}
