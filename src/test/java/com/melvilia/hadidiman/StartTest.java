/*
 * Checks that the splash screen finishes and asks for the main screen, whose tab strip shows the
 * three section names and whose title is the app's Arabic name.
 */
package com.melvilia.hadidiman;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.melvilia.hadidiman.activity.MainActivity;
import com.melvilia.hadidiman.activity.SplashActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void splashLeadsToMainActivityWithThreeTabs() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Moves the main looper five seconds ahead, so any work the splash posted with a delay up
        // to that time has run before its finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        MainActivity main = startNext(MainActivity.class);

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(Arrays.asList("جداول التمرين", "التغذية", "فيديوهات التمارين"), texts(tabs));
        assertEquals("حديدي مان", main.getTitle().toString());
    }
}
