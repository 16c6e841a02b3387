package network

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/** The call adapters of the Connect services: they are all suspend funs, which Retrofit runs itself, so no type is adapted here. */
object CallAdapterFactories {
    fun create(): CallAdapter.Factory = object : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
    }
}
