/*
 * Suspending callable invoked like a function; an omitted params argument defaults to null.
 */
package app.model

interface AsyncFunction<in Param, out Result> {
    suspend operator fun invoke(params: Param?=null): Result
}
