/*
 * Uses the tab's hashCode widened to Long as its item id, so equal tabs share an id.
 */
package app.mapping3

import app.model.Tab

fun Tab.toId(): Long {
    return hashCode().toLong()
}
