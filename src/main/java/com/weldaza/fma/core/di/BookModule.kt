package com.weldaza.fma.core.di

import org.koin.dsl.module

fun getBookModule() = module {
    single(definition = BookModuleBookModuleClosure1x1)

    single(definition = BookModuleBookModuleClosure1x2)

    single(definition = BookModuleBookModuleClosure1x10)

    single(definition = BookModuleBookModuleClosure1x11)

    single(definition = BookModuleBookModuleClosure1x12)

    single(definition = BookModuleBookModuleClosure1x13)

    single(definition = BookModuleBookModuleClosure1x14)

    single(definition = BookModuleBookModuleClosure1x15)

    single(definition = BookModuleBookModuleClosure1x16)

    single(definition = BookModuleBookModuleClosure1x17)

    single(definition = BookModuleBookModuleClosure1x19)

    single(definition = BookModuleBookModuleClosure1x20)

    single(definition = BookModuleBookModuleClosure1x21)

    single(definition = BookModuleBookModuleClosure1x22)

    single(definition = BookModuleBookModuleClosure1x23)
}
