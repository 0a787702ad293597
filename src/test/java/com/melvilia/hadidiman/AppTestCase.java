package com.melvilia.hadidiman;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvilia.hadidiman.cache.ProtienCache;
import com.melvilia.hadidiman.cache.impl.NutritionMealCache;
import com.melvilia.hadidiman.cache.impl.SimpleCache;
import com.melvilia.hadidiman.cache.impl.TrainingScheduleCache;
import com.melvilia.hadidiman.cache.impl.VideoTrainingListCache;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's screens under Robolectric on data the test writes for the database stand-in,
 * and clears the app's in-memory caches and screens after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Writes the database tree; single quotes stand for double quotes. */
    protected void database(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.DATA_FILE_PROPERTY, file.getPath());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Closes a screen as the user's back press would. */
    protected void close(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                controllers.remove(controller);
                return;
            }
        }
    }

    /** Starts the activity that the app asked for last, checking its class. */
    protected <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * An AsyncTask's background work runs on a worker thread once the screen that started it is
     * drawn, so a view touched from there fails the test as it would crash the app.
     */
    @Before
    public void runAsyncTasksOnAWorkerThread() {
        ShadowPausedAsyncTask.overrideExecutor(runnable -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                worker.submit(runnable).get();
            } catch (Exception e) {
                throw new AssertionError("the background work failed", e);
            }
        }, 50));
    }

    /** Runs what is posted to the main thread, with the time for a frame to be drawn. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the TextViews in the list's rows, row after row. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @After
    public void closeScreensAndClearCaches() throws Exception {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        for (Class<?> cache : new Class<?>[]{ProtienCache.class, NutritionMealCache.class, SimpleCache.class, TrainingScheduleCache.class, VideoTrainingListCache.class}) {
            Field field = cache.getDeclaredField("cache");
            field.setAccessible(true);
            Object owner = Modifier.isStatic(field.getModifiers()) ? null : cache.getMethod("getInstance").invoke(null);
            ((Map<?, ?>) field.get(owner)).clear();
        }
        System.clearProperty(FirebaseDatabase.DATA_FILE_PROPERTY);
        worker.shutdown();
    }
}
