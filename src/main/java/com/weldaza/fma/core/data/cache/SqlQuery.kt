package com.weldaza.fma.core.data.cache

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** A raw query with its bind arguments, for the DAOs' @RawQuery methods. */
class SqlQuery(query: String, args: Array<out Any?>? = null) : SupportSQLiteQuery by SimpleSQLiteQuery(query, args)
