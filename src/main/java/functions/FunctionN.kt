package functions

import kotlin.Function
import kotlin.jvm.internal.FunctionBase

/** A function that takes a variable number of arguments. */
public interface FunctionN<out R> : Function<R>, FunctionBase<R> {
    /**
     * The compiler does not check the number or types of arguments passed here.
     */
    public operator fun invoke(vararg args: Any?): R
}
