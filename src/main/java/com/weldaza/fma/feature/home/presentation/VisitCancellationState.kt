/*
 * Lets home code use the book feature's VisitCancellationState under this package.
 */
package com.weldaza.fma.feature.home.presentation

typealias VisitCancellationState = com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
