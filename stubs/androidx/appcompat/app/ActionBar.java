// Stand-in for AndroidX AppCompat's ActionBar, which no registry here serves. It hands the one
// member the app calls on to the platform action bar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar platformActionBar;

    ActionBar(android.app.ActionBar platformActionBar) {
        this.platformActionBar = platformActionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platformActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
