// Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves. Only the
// members the app calls: the platform Activity and its action bar do the real work.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the real class, which throws on a non-AppCompat theme, this stub accepts any theme.
 */
public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
