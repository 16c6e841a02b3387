package app.model

interface Invokable<in Param: Any, out Result: Any> {
    operator fun invoke(param: Param? = null): Result
}
