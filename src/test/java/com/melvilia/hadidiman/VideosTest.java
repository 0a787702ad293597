/*
 * Checks the video section. From the main screen's third tab, the arms button toasts the chosen
 * part and starts the video list with the part's key as an extra and an Arabic title. That list
 * shows the part's videos. The list is reopened after the tree is rewritten, to show that it keeps
 * the first load. The Config installs the toast shadow below for every test in this class.
 */
package com.melvilia.hadidiman;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvilia.hadidiman.activity.MainActivity;
import com.melvilia.hadidiman.activity.VideoTrainingActivity;
import com.melvilia.hadidiman.fragmentadapter.tabs.VideoTrainingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@Config(shadows = VideosTest.ToastWithDefaultView.class)
public class VideosTest extends AppTestCase {

    /** Gives a toast the default view Android gives apps that target SDK 29 or lower. */
    @Implements(Toast.class)
    public static class ToastWithDefaultView extends ShadowToast {
        /**
         * The view is built on the first getView call and returned on every later one, so a
         * toast's view stays the same object.
         */
        private View view;

        @Implementation
        protected View getView() {
            if (view == null) {
                Context context = RuntimeEnvironment.getApplication();
                LinearLayout layout = new LinearLayout(context);
                layout.addView(new TextView(context));
                view = layout;
            }
            return view;
        }
    }

    private VideoTrainingActivity openArms(MainActivity main) {
        main.findViewById(R.id.arms).performClick();
        assertEquals("قمت باختيار الذراعين", ShadowToast.getTextOfLatestToast());
        VideoTrainingActivity videos = startNext(VideoTrainingActivity.class);
        assertEquals("arms", videos.getIntent().getStringExtra(VideoTrainingFragment.EXTRA_DATA_PART_NAME));
        assertEquals("الذراعين", videos.getTitle().toString());
        return videos;
    }

    @Test
    public void bodyPartListsItsVideosThenTheCachedOnes() throws Exception {
        database("{'ar':{'videos':{'arms':[{'id':1,'name':'curl'},{'id':2,'name':'press'}],'legs':[{'id':3,'name':'squat'}]}}}");
        MainActivity main = start(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Running the posted work after switching to the third tab lets its page, which holds the
        // arms button, be laid out before the click.
        idle();
        VideoTrainingActivity videos = openArms(main);
        assertEquals(Arrays.asList("curl", "press"), texts(videos.findViewById(R.id.training_schedule_recycle_view)));

        close(videos);
        // The new tree has only row, yet curl and press are listed again, so the second opening
        // reads what the first one loaded.
        database("{'ar':{'videos':{'arms':[{'id':4,'name':'row'}]}}}");
        videos = openArms(main);
        assertEquals(Arrays.asList("curl", "press"), texts(videos.findViewById(R.id.training_schedule_recycle_view)));
    }
}
