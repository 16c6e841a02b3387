/*
 * Event category constants. login is the only category defined here.
 */
package analytics

object EventCategory {
    const val login = "login"
}
