package app.di2

import org.koin.core.module.Module as a_2

fun module(
    strict: Boolean = false,
    moduleDeclaration: a_2.() -> Unit,
): a_2 {
    // The declaration block runs at once on the new builder, which strict configures.
    val builder = a_2(strict)

    builder.moduleDeclaration()
    return builder
}
