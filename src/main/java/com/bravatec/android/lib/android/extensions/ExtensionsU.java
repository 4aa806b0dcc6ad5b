/*
 * Declares an empty final class that holds no members or behavior.
 */
package com.bravatec.android.lib.android.extensions;

public final class ExtensionsU {}
