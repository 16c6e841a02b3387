/*
 * Represents a room choice as either NoRoom or a Room identified by name.
 */
package app.model

sealed class RoomSelection {

    object NoRoom : RoomSelection()

    data class Room(val name: String) : RoomSelection()
}
