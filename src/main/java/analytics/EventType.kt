/*
 * Event type constants. Its single value equals EventCategory's login string.
 */
package analytics

object EventType {
    const val login = "login"
}
