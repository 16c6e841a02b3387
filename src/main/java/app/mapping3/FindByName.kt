package app.mapping3

import app.model.GenderOptionEntity

/**
 * Names match ignoring case. A null name returns null without searching.
 */
fun List<GenderOptionEntity>.findByName(name: String?): GenderOptionEntity? {
    return name?.let { needle ->
        find {
            it.name.equals(needle, true)
        }
    }
}

/** The option named [name], else the first one. */
fun List<GenderOptionEntity>.findByNameOrDefault(name: String?): GenderOptionEntity? = findByName(name) ?: firstOrNull()
