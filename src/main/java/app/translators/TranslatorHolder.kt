/*
 * Holds a fixed list of translators that is passed in at construction.
 */
package app.translators

import kotlin.reflect.jvm.internal.impl.types.t0_2

class TranslatorHolder(val translators: List<t0_2>)
