/*
 * Lets a CustomBootStrapButton owner hear about its checked-state changes.
 */
package com.example.core.view;

import com.beardedhen.androidbootstrap.BootstrapButton;

public interface CheckedChangeCallback {

      public void OnCheckedChanged(BootstrapButton bootstrapButton, boolean isChecked);
}
