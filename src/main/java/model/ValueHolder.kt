/*
 * Declares one read-only Int value for implementers to expose.
 */
package model

interface ValueHolder {
    val value: Int
}
