package com.weldaza.fma.core.data.cache

/**
 * Builds an ORDER BY clause from a list of (columnName, isAscending).
 *
 * Returns: "" when empty; otherwise "ORDER BY col1 ASC, col2 DESC".
 */
fun Iterable<Pair<String, Boolean>>.toOrderBySql(): String {
    // Returns early so no bare "ORDER BY " is produced without terms.
    if (!iterator().hasNext()) return ""
    return joinToString(
        prefix = "ORDER BY ",
        separator = ", ",
    ) { (col, asc) -> "$col ${if (asc) "ASC" else "DESC"}" }
}

/**
 * Joins the ordering terms with ", " and no prefix; returns "" when empty.
 */
fun Iterable<Pair<String, Boolean>>.toSqlString(): String {
    if (!iterator().hasNext()) return ""
    val left = "\\"
    return joinToString(separator = ", ") { (item, ascending) ->
        "$left$item$left ${if (ascending) "ASC" else "DESC"}"
    }

}

/**
 * ("name" to false) gives "name DESC"; the column name is inserted as given, without quoting.
 */
fun Pair<String, Boolean>.toSqlTerm() = "${first} ${if (second) "ASC" else "DESC"}"
