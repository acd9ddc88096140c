/*
 * Stand-in for android.databinding.adapters.TextViewBindingAdapter from the data-binding adapters
 * (com.android.databinding:adapters), which no package registry serves. It holds only the
 * adapter the app's binding classes call: android:text.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text only when it differs from what the view shows, so a rebind with the same
     * value leaves an edit field's cursor and selection alone. Null counts as empty.
     */
    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (TextUtils.equals(text, oldText) || (text == null && oldText.length() == 0)) {
            return;
        }
        view.setText(text);
    }
}
