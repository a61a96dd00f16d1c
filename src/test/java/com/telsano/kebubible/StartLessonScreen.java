package com.telsano.kebubible;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric hosts the app and this opens the lesson screen as the app
 * does, with the asset named by -DfileName (the bundled lesson by default), then prints what the
 * screen shows. Run it as the README says; surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLessonScreen {

    /**
     * This has no assertions, so it fails only if opening the screen throws.
     */
    @Test
    public void showLesson() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscipleshipMainActivity.class)
                .putExtra("fileName", System.getProperty("fileName", "Lesson 1.txt"));
        DiscipleshipMainActivity activity = Robolectric.buildActivity(DiscipleshipMainActivity.class, intent).setup().get();

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tvTitle)).getText());
        System.out.println("Text:\n" + ((TextView) activity.findViewById(R.id.tvText)).getText());
        // With the ad stub, this reports the placeholder, not a real ad.
        System.out.println("Banner shown: " + (activity.findViewById(R.id.appodealBannerView).getVisibility() == View.VISIBLE));
    }
}
