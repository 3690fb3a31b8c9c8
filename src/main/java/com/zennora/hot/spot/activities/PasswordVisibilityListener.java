/*
 * Switches the password field between masked and plain text. It reads the activity's
 * passwordCheckBox field instead of the isChecked argument: checked shows plain text, unchecked
 * masks it again.
 */
package com.zennora.hot.spot.activities;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    PasswordVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!activity.passwordCheckBox.isChecked()) {
            activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
