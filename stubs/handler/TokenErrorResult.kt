// Stand-in for the maker's auth SDK token error result (package handler; not available here).
package handler

/** What to do with the stored token after a failed token request. */
enum class TokenErrorResult { DROP_TOKEN, KEEP_TOKEN }
