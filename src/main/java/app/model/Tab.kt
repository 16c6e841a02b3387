/*
 * Models the schedule tabs as a closed set of kinds. Four kinds carry a list of group ids, and one
 * carries a nullable data string. Each passes its id, name and sort order up to the base, so
 * callers can read id and order without knowing the kind. Each kind implements equality, hash and
 * text by hand and has a DEFAULT instance. The companion holds the rule for which kinds allow
 * switching to a selected user.
 */
package app.model

/**
 * The private constructor leaves the nested classes here as the only subclasses. The title is kept
 * private, so callers read the name through each subclass instead.
 */
sealed class Tab private constructor(val id: Int, private val title: String?, val order: Int) {
    class ClassesTab(private val tabId: Int, val name: String?, private val sortOrder: Int, val groupIds: List<Int>) : Tab(tabId, name, sortOrder) {
        override fun toString(): String {
            return "TabClasses(tabId=$tabId, name=$name, sortOrder=$sortOrder, groupIds=$groupIds)"
        }

        override fun hashCode(): Int {
            var result = tabId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + sortOrder
            // For DEFAULT the hash starts at 1000. The null name adds 0, giving 31*1000 = 31000.
            // The sort order adds 0, giving 31*31000 = 961000. The empty group list hashes to 1,
            // giving 31*961000 + 1 = 29791001.
            result = 31 * result + groupIds.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The subclasses are final, so this is check means an exact kind match. A ClassesTab
            // never equals an AppointmentsTab with the same fields.
            if (other !is ClassesTab) return false
            if (tabId != other.tabId) return false
            if (name != other.name) return false
            if (sortOrder != other.sortOrder) return false
            // Lists compare element by element in order, so the same group ids in another order
            // make two tabs unequal.
            if (groupIds != other.groupIds) return false
            return true
        }

        companion object {
            /**
             * Shared fallback with no name and no groups. Its sortOrder of 0 places it ahead of
             * the other kinds' defaults, which use 1 to 4.
             */
            val DEFAULT: ClassesTab = ClassesTab(1000, null, 0, emptyList())
        }
    }

    class AppointmentsTab(private val tabId: Int, val name: String?, private val sortOrder: Int, val groupIds: List<Int>) : Tab(tabId, name, sortOrder) {
        override fun toString(): String {
            return "TabAppointments(tabId=$tabId, name=$name, sortOrder=$sortOrder, groupIds=$groupIds)"
        }

        override fun hashCode(): Int {
            var result = tabId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + sortOrder
            result = 31 * result + groupIds.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppointmentsTab) return false
            if (tabId != other.tabId) return false
            if (name != other.name) return false
            if (sortOrder != other.sortOrder) return false
            if (groupIds != other.groupIds) return false
            return true
        }

        companion object {
            val DEFAULT: AppointmentsTab = AppointmentsTab(1001, null, 1, emptyList())
        }
    }

    class EnrollmentsTab(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : Tab(tabId, name, sortOrder) {
        override fun toString(): String {
            return "TabEnrollments(tabId=$tabId, name=$name, sortOrder=$sortOrder, groupIds=$groupIds)"
        }

        override fun hashCode(): Int {
            var result = tabId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + sortOrder
            result = 31 * result + groupIds.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnrollmentsTab) return false
            if (tabId != other.tabId) return false
            if (name != other.name) return false
            if (sortOrder != other.sortOrder) return false
            if (groupIds != other.groupIds) return false
            return true
        }

        companion object {
            val DEFAULT: EnrollmentsTab = EnrollmentsTab(1002, null, 2, emptyList())
        }
    }

    class SingleDayEnrollmentsTab(private val tabId: Int, val name: String?, private val sortOrder: Int, val groupIds: List<Int>) : Tab(tabId, name, sortOrder) {
        override fun toString(): String {
            return "TabSingleDayEnrollments(tabId=$tabId, name=$name, sortOrder=$sortOrder, groupIds=$groupIds)"
        }

        override fun hashCode(): Int {
            var result = tabId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + sortOrder
            result = 31 * result + groupIds.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleDayEnrollmentsTab) return false
            if (tabId != other.tabId) return false
            if (name != other.name) return false
            if (sortOrder != other.sortOrder) return false
            if (groupIds != other.groupIds) return false
            return true
        }

        companion object {
            /**
             * This id is the negative of the EnrollmentsTab default id, so the two defaults stay
             * distinct in equality and hashing.
             */
            val DEFAULT: SingleDayEnrollmentsTab = SingleDayEnrollmentsTab(-1002, null, 3, emptyList())
        }
    }

    class LinkTab(private val tabId: Int, val name: String?, private val sortOrder: Int, private val data: String?) : Tab(tabId, name, sortOrder) {
        override fun toString(): String {
            return "TabLink(tabId=$tabId, name=$name, sortOrder=$sortOrder, data=$data)"
        }

        override fun hashCode(): Int {
            var result = tabId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + sortOrder
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkTab) return false
            if (tabId != other.tabId) return false
            if (name != other.name) return false
            if (sortOrder != other.sortOrder) return false
            if (data != other.data) return false
            return true
        }

        companion object {
            private val DEFAULT = LinkTab(4, null, 4, null)
        }
    }

    companion object {
        // Whitelist of schedule tabs which may be used in the context of a selected user
        fun Tab?.allowSelectedUserSwitch(): Boolean {
            // The when covers the sealed kinds plus null with no else branch. Adding a new Tab
            // kind therefore fails to compile here until it is placed on one side. A null tab
            // counts as not allowed.
            return when (this) {
                is ClassesTab, is EnrollmentsTab, is SingleDayEnrollmentsTab, is AppointmentsTab -> true
                is LinkTab -> false
                null -> false
            }
        }
    }
}
