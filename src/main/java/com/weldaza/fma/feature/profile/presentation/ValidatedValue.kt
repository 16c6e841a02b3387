/*
 * Wraps a field value with its state in the editor: Unset, the Original value, a Pending edit, or
 * a Validated value with its ValidationResult.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class ValidatedValue<T>(open val value: T) {
    data class Unset<T>(override val value: T) : ValidatedValue<T>(value)
    data class Original<T>(override val value: T) : ValidatedValue<T>(value)
    data class Pending<T>(override val value: T) : ValidatedValue<T>(value)
    data class Validated<T>(
        override val value: T,
        val result: ValidationResult,
    ) : ValidatedValue<T>(value)

    typealias ValidatedField<V> = Validated<V>

    typealias UnvalidatedField<V> = Pending<V>

    val valueOrNull: T?
        @JvmName("valueOrNullValue") get() = getValueOrNull()

    fun valueOrNull(): T? = getValueOrNull()

    /**
     * Only Unset counts as having no value, even though Unset still stores one in value.
     */
    fun hasValue(): Boolean = this !is Unset

    /** Whether this value, set or validated in the editor, takes the place of another one. */
    fun preferToOverrideValid(): Boolean = this is Pending || this is Validated

    fun asValidated(): Validated<T>? {
        return this as? Validated<T>
    }

    /** Runs [block] with the action of an invalid validation result; null otherwise. */
    inline fun <R> ifValid(block: (ProfileEditorValidator.Action) -> R?): R? {
        return when (this) {
            is Validated<T> -> when (result) {
                ValidationResult.Valid -> null
                is ValidationResult.Invalid -> block(result.action)
            }
            else -> null
        }
    }

    /**
     * True only for a Validated value whose result is Valid; Unset, Original, Pending and Invalid
     * all give false.
     */
    fun hasEmptyResult(): Boolean {
        return when (asValidated()?.result) {
            is ValidationResult.Valid -> true
            is ValidationResult.Invalid, null -> false
        }
    }

    /**
     * Unset yields null even though its value property holds something, so read value directly
     * when the raw content is needed.
     */
    fun getValueOrNull(): T? {
        return when (this) {
            is Unset -> null
            is Original -> value
            is Pending -> value
            is Validated -> value
        }
    }
}
