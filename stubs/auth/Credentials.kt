// Stand-in for the maker's auth SDK credentials (package auth; not available here).
package auth

sealed interface Credentials

data class PasswordCredentials(val username: String, val password: String, val scope: String) : Credentials
