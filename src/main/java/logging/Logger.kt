/*
 * Writes app logging to Android's logcat. Every top-level Logger function delegates to one shared
 * Tagged logger with the tag FMA, and tag() returns Tagged loggers with other tags. Tagged applies
 * String.format only when arguments are passed, so a message with no arguments is logged as
 * written.
 */
package logging

import android.util.Log

/** The app's log, written to logcat. Messages with arguments are String.format patterns. */
object Logger {

    /**
     * The shared default logger behind all of Logger's own functions.
     */
    @JvmStatic
    val instance = Tagged("FMA")

    @JvmStatic
    fun tag(tag: String) = Tagged(tag)

    @JvmStatic
    fun log(message: String) = instance.log(message)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = instance.debug(message, *args)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = instance.debug(message, *args)

    @JvmStatic
    fun w(message: String) = instance.warn(message)

    @JvmStatic
    fun warning(message: String) = instance.warn(message)

    @JvmStatic
    fun e(t: Throwable?, message: String) = instance.error(t, message)

    /**
     * JvmOverloads lets Java callers write error(t), which logs an empty message.
     */
    @JvmStatic
    @JvmOverloads
    fun error(t: Throwable?, message: String = "") = instance.error(t, message)

    class Tagged(private val tag: String) {

        // Example: debug("50% done") is logged unchanged, while debug("%d done", 3) logs "3 done".
        private fun format(message: String, args: Array<out Any?>) =
            if (args.isEmpty()) message else String.format(message, *args)

        fun tag(tag: String) = Tagged(tag)

        fun log(message: String) = debug(message)

        fun debug(message: String, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        fun info(message: String, vararg args: Any?) {
            Log.i(tag, format(message, args))
        }

        fun warn(message: String, vararg args: Any?) {
            Log.w(tag, format(message, args))
        }

        // Errors are never formatted. The message goes out as given, with t passed to Log.e
        // alongside it.
        fun error(t: Throwable?, message: String) {
            Log.e(tag, message, t)
        }

        fun e(t: Throwable?, message: String) = error(t, message)

        fun logError(t: Throwable?, message: String) = error(t, message)
    }
}
