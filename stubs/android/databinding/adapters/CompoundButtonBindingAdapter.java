/*
 * Stand-in for android.databinding.adapters.CompoundButtonBindingAdapter from the data-binding
 * adapters (com.android.databinding:adapters), which no package registry serves. It holds only
 * the adapter the app's binding classes call: android:checked.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    /**
     * Changes the state only when it differs, so a rebind does not fire the view's checked-change
     * listener for a value it already shows.
     */
    @BindingAdapter("android:checked")
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
