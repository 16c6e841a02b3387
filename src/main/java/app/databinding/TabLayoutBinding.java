/*
 * Wraps a layout whose root view is itself a TabLayout. bind casts that view, and both fields end
 * up pointing at the same TabLayout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutBinding implements ViewBinding {
    @NonNull
    private final TabLayout rootTabLayout;
    @NonNull
    public final TabLayout tabLayout;

    private TabLayoutBinding(@NonNull TabLayout rootTabLayout, @NonNull TabLayout tabLayout) {
        this.rootTabLayout = rootTabLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public TabLayout getRoot() {
        return this.rootTabLayout;
    }

    @NonNull
    public static TabLayoutBinding bind(@NonNull View rootView) {
        // Runtime check despite the @NonNull annotation. A non-null view that is not a TabLayout
        // fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TabLayout tabLayout = (TabLayout) rootView;

        return new TabLayoutBinding((TabLayout) rootView, tabLayout);
    }
}
