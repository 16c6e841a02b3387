/*
 * Lets an implementation be called like a function, with the argument optional.
 */
package app.model

interface Invokable<in Param, out Result> {
    operator fun invoke(param: Param? = null): Result
}
