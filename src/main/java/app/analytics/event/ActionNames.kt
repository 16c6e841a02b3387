/*
 * Holds fixed action strings used as breadcrumb attribute values and exposes them through
 * read-only getters. Each private constant wraps a literal in ActionName and unwraps it at once,
 * so callers receive plain String values, not the wrapper type. Only some constants have a public
 * getter; the rest are reachable only inside the object.
 */
package app.analytics.event

object ActionNames {

    /**
     * Returns this same object, giving callers a property through which to reach the singleton.
     */
    val instance get() = this

    /**
     * Each value is computed once, when the object is first initialized; the wrapper adds no
     * check, so the string equals its literal.
     */
    private val ADD = ActionName("add").value
    private val ADD_CLIENT = ActionName("add-client").value
    private val EDIT = ActionName("edit").value
    private val SELECT = ActionName("select").value
    private val CANCEL = ActionName("cancel").value
    private val CLICK = ActionName("click").value
    private val DELETE = ActionName("delete").value
    private val REMOVE = ActionName("remove").value
    private val CHECKIN = ActionName("checkin").value
    private val REMOVE_WAITLIST = ActionName("remove-waitlist").value
    private val ADD_WAITLIST = ActionName("add-waitlist").value
    private val EARLY_CANCEL = ActionName("early-cancel").value
    private val LATE_CANCEL = ActionName("late-cancel").value
    private val EARLY_CANCEL_CLIENT = ActionName("early-cancel-client").value
    private val LATE_CANCEL_CLIENT = ActionName("late-cancel-client").value
    private val LOGIN = ActionName("login").value
    private val LOGOUT = ActionName("logout").value
    private val VIEW_ALL = ActionName("view-all").value
    private val RESET = ActionName("reset").value
    private val SEND = ActionName("send").value
    private val RESEND = ActionName("resend").value
    private val VIEW_DETAILS = ActionName("view-details").value
    private val VIEW_LOG = ActionName("view-log").value
    private val SELECT_NEXT_SPOT = ActionName("select-next-spot").value
    private val SELECT_PREVIOUS_SPOT = ActionName("select-previous-spot").value
    /**
     * Holds the same string as SELECT_NEXT_SPOT, so the getters built on these two yield equal
     * values.
     */
    private val SELECT_NEXT_SPOT_COPY = ActionName("select-next-spot").value
    private val SELECT_GROUP = ActionName("select-group").value
    private val INCREASE_ZOOM_LEVEL = ActionName("increase-zoom-level").value
    private val DECREASE_ZOOM_LEVEL = ActionName("decrease-zoom-level").value
    private val RESERVE_SPOT = ActionName("reserve-spot").value
    private val CONFIRM_SPOT = ActionName("confirm-spot").value
    private val CHANGE_SPOT = ActionName("change-spot").value
    private val SUBSTITUTE = ActionName("substitute").value
    private val CHECKOUT = ActionName("checkout").value

    /**
     * Each getter just returns its private constant, so reading it never recomputes the value.
     */
    val cancel get() = CANCEL
    val changeSpot get() = CHANGE_SPOT
    val checkin get() = CHECKIN
    val click get() = CLICK
    val decreaseZoomLevel get() = DECREASE_ZOOM_LEVEL
    val earlyCancelClient get() = EARLY_CANCEL_CLIENT
    val edit get() = EDIT
    val increaseZoomLevel get() = INCREASE_ZOOM_LEVEL
    val lateCancel get() = LATE_CANCEL
    val lateCancelClient get() = LATE_CANCEL_CLIENT
    val login get() = LOGIN
    val logout get() = LOGOUT
    val reserveSpot get() = RESERVE_SPOT
    val select get() = SELECT
    val selectGroup get() = SELECT_GROUP
    /**
     * Returns "select-next-spot", the same text as selectNextSpot below, so events logged through
     * either cannot be told apart by this value.
     */
    val selectNextSpotAlt get() = SELECT_NEXT_SPOT_COPY
    val selectPreviousSpot get() = SELECT_PREVIOUS_SPOT
    val selectNextSpot get() = SELECT_NEXT_SPOT
}
