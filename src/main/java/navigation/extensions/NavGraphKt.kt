/*
 * Gathers the start destination ids of a graph and of its directly nested graphs into a set, so a
 * repeated id appears once.
 */
package navigation.extensions

import androidx.navigation.NavGraph

fun NavGraph.collectStartDestinationIds(): Set<Int> {
    val nestedGraphs = mapNotNull { it as? NavGraph }.map { nestedGraph ->
        nestedGraph.startDestinationId
    }.toMutableSet()

    nestedGraphs.add(this.startDestinationId)

    return nestedGraphs
}
