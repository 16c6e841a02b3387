// Stand-in for the maker's auth SDK token grant (package grant; not available here).
package grant

/** The form parameters of a request to the token endpoint. */
data class TokenGrant(val parameters: Map<String, String>)
