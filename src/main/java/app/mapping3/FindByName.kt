package app.mapping3

import app.model.GenderOptionEntity

fun List<GenderOptionEntity>.findByName(name: String?): GenderOptionEntity? {
    return name?.let { needle ->
        find {
            it.name.equals(needle, true)
        }
    }
}
