/*
 * Extends BootstrapButton so that each constructor registers the button as its own checked-change
 * listener. The button records each new state and forwards it to an optional callback.
 */
package com.example.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class CustomBootStrapButton extends BootstrapButton implements BootstrapButton.OnCheckedChangedListener {
    /**
     * Optional: when it is null, changes are recorded but not forwarded.
     */
    CheckedChangeCallback callback;

    public void setCallback(CheckedChangeCallback callback) {
        this.callback = callback;
    }

    public CustomBootStrapButton(final Context context) {
        super(context);
        setOnCheckedChangedListener(this);
    }
    public CustomBootStrapButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangedListener(this);
    }

    public CustomBootStrapButton(final Context context, final AttributeSet attrs, final int defStyle){
        super(context, attrs, defStyle);
        setOnCheckedChangedListener(this);
    }

    @Override
    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        super.setOnCheckedChangedListener(listener);
    }
    // Checked state as last reported by the listener
    private Boolean isChecked;

    /**
     * Returns null until the first change event, since the field is a boxed Boolean with no
     * initial value.
     */
    public Boolean isChecked() { return isChecked; }

    @Override
    public void OnCheckedChanged(BootstrapButton bootstrapButton, boolean isChecked) {
        // The state is stored before the callback runs, so a callback that calls isChecked() sees
        // the new value.
        this.isChecked = isChecked;
        if(callback != null)
            callback.OnCheckedChanged(bootstrapButton,isChecked);
    }
}
