/*
 * Opens the lesson screen under Robolectric with a lesson file name as the fileName extra, then
 * checks what it shows. A bundled lesson fills the text, sets the title to the file name without
 * .txt, reveals the banner view and finishes on the Up item. An unknown name leaves both views
 * empty and the screen open.
 */
package com.telsano.kebubible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscipleshipMainActivityTest {

    private static DiscipleshipMainActivity start(String fileName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscipleshipMainActivity.class)
                .putExtra("fileName", fileName);
        // setup drives the activity through create, start and resume, so the views are filled
        // before the test reads them.
        return Robolectric.buildActivity(DiscipleshipMainActivity.class, intent).setup().get();
    }

    @Test
    public void showsLessonWithBannerAndUpClosesScreen() {
        DiscipleshipMainActivity activity = start("Lesson 1.txt");

        String text = ((TextView) activity.findViewById(R.id.tvText)).getText().toString();
        assertTrue(text.startsWith("Lesson 1: Following Jesus\n\nA disciple is someone"));
        assertTrue(text.endsWith("tell a friend.\n"));
        assertEquals("Lesson 1", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appodealBannerView).getVisibility());

        // android.R.id.home is the item id that the Up arrow delivers to the activity's menu
        // handling.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void absentLessonLeavesViewsEmptyAndScreenOpen() {
        DiscipleshipMainActivity activity = start("No such lesson.txt");

        assertEquals("", ((TextView) activity.findViewById(R.id.tvText)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
