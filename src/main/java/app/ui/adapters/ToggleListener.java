package app.ui.adapters;

/**
 * Callback for a two-state control.
 */
public interface ToggleListener {

    /**
     * @param checked the new state
     */
    void onStateChanged(boolean checked);
}
