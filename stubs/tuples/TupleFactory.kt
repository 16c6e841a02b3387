// Stand-in for the maker's permission library's tuple helper (tuples.TupleFactory, not available here):
// a permission paired with the rationale shown for it.
package tuples

object TupleFactory {
    @JvmStatic
    fun create(first: String, second: String): Pair<String, String> = Pair(first, second)
}
