/*
 * Creates a Koin Module with the given strict flag and runs the declaration block on it.
 */
package app.di2

import org.koin.core.module.Module

fun module(
    strict: Boolean = false,
    moduleDeclaration: Module.() -> Unit,
): Module {
    val builder = Module(strict)

    builder.moduleDeclaration()
    return builder
}
