package app.callback;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity of every screen: each one registers with the appManager while it lives.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it lives as long as the process and holds every open screen until that screen's
     * onDestroy.
     */
    public static final AppManager appManager = new AppManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate and removed in onDestroy before super, so a screen is listed
        // only while it is alive.
        appManager.add(this);
    }

    @Override
    public void onDestroy() {
        appManager.remove(this);
        super.onDestroy();
    }

    /**
     * The open activities, oldest first.
     */
    public static class AppManager {
        /**
         * Touched from lifecycle callbacks, which run on the main thread. Nothing here
         * synchronizes it.
         */
        public final List<Activity> activities = new ArrayList<>();

        public void add(Activity activity) {
            activities.add(activity);
        }

        public void remove(Activity activity) {
            activities.remove(activity);
        }

        /**
         * Finishes every open activity, which closes the app.
         */
        public void exit() {
            // Loops over a copy, so a remove during finishing cannot break the loop with a
            // ConcurrentModificationException.
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
            // Cleared at once, because finish only schedules onDestroy.
            activities.clear();
        }
    }
}
