/*
 * launch and start are static so other tests can reuse them. The start test walks the view tree of
 * the first screen depth first and prints the text of every TextView, including buttons, since
 * they are TextViews too.
 */
package com.soldador.learntomaster.bgtf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the app's start under Robolectric (see README). It starts the manifest's launcher,
 * follows it to the screen it opens and prints the texts that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the launcher activity and the activity that it starts in turn. */
    public static Activity launch() throws ClassNotFoundException {
        // The package manager resolves the activity that the manifest marks as this package's
        // launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launcher);
        // The splash starts the menu and then finishes, so its next started intent is the screen
        // to return.
        return start(shadowOf(splash).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent names its target only by class name, so the class is loaded by name before it
        // is built.
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity menu = launch();
        System.out.println(menu.getClass().getSimpleName() + " shows:");
        printTexts(menu.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
