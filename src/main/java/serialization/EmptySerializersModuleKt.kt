/*
 * Top-level getter that returns the one shared empty module on each read.
 */
package serialization

val emptySerializersModule: SerializersModule get() = EmptySerializersModule.emptyModule
