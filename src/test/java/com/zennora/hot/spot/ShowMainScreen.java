/*
 * Prints a text view of the app's first screen. It asks the package manager for the launch intent,
 * loads that activity class and takes it through setup with the intent. It then prints the action
 * bar title and walks the window's view tree depth first. Each visible piece of text is printed,
 * with EditTexts labelled as fields, check marks for compound buttons and hints for empty text.
 */
package com.zennora.hot.spot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: has Robolectric open the manifest's launcher activity and prints what its screen
 * shows. Not a test (surefire's default includes leave it out); run it with
 * mvn -B -q test -Dtest=ShowMainScreen
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

    @Test
    public void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent a home screen would send; it is null if the manifest has no launcher
        // activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + launcher.getSimpleName() + ": "
                + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Groups are always descended into; only leaf TextViews that are on screen are printed.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // EditText prints as "field"; any other text view prints under its class's simple
            // name.
            String kind = text instanceof EditText ? "field" : view.getClass().getSimpleName();
            String checked = text instanceof CompoundButton ? (((CompoundButton) text).isChecked() ? " [x]" : " [ ]") : "";
            // Empty text prints its hint in brackets, so "[null]" means no hint was set either.
            System.out.println(kind + checked + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
    }
}
