package initialization

/** The signed-in user's token at start: none signed in, valid (refreshed if it had to be), or refresh failed. */
enum class TokenState {
    /**
     * Nobody is signed in, so there was no token to check.
     */
    NotNeeded,
    Refreshed,
    Failed
}
