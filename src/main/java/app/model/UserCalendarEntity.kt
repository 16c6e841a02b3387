/*
 * Identifies a calendar by numeric id and name as a value object. Equality requires both to match,
 * and the hash mixes the Long id's hash with the name's.
 */
package app.model

class UserCalendarEntity(val id: Long, val name: String) {
    override fun toString(): String {
        return "UserCalendarEntity(id=$id, name=$name)"
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserCalendarEntity) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }
}
