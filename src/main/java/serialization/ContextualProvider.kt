/*
 * Turns type-argument serializers into a contextual serializer: FixedProvider ignores the list and
 * returns its one stored serializer, while FunctionProvider passes the list to its stored
 * function.
 */
package serialization

import kotlinx.serialization.KSerializer

internal sealed class ContextualProvider {
    abstract fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>


    class FixedProvider(val serializer: KSerializer<*>) : ContextualProvider() {
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            return serializer
        }

        // Two fixed providers are equal when their serializers are equal, whereas FunctionProvider
        // keeps reference equality.
        override fun equals(other: Any?): Boolean =
            other is FixedProvider && other.serializer == this.serializer

        override fun hashCode(): Int = serializer.hashCode()
    }

    class FunctionProvider(
            val provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
    ) : ContextualProvider() {
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
                provider(typeArgumentsSerializers)
    }
}
