/*
 * Checks the training screens on a database tree each test writes first: a level's schedules, a
 * schedule's days, a day's videos and meals, and a video's steps. Day screens are started directly
 * with a TrainingDayBean that Jackson reads from the DAY template, under the same extra the day
 * list puts on its intent. The other screens are reached by clicking through. Several tests empty
 * or rewrite the tree and then reopen a list, to show that the second opening keeps what the first
 * one loaded.
 */
package com.melvilia.hadidiman;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.VideoView;

import com.melvilia.hadidiman.activity.DisplayTrainingScheduleContentActivity;
import com.melvilia.hadidiman.activity.MainActivity;
import com.melvilia.hadidiman.activity.TrainingDaysActivity;
import com.melvilia.hadidiman.activity.TrainingScheduleActivity;
import com.melvilia.hadidiman.activity.VideoDisplayActivity;
import com.melvilia.hadidiman.activity.bean.TrainingDayBean;
import com.melvilia.hadidiman.activity.bean.TrainingNutritionBean;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingTest extends AppTestCase {

    /**
     * Every day covers the arms and legs parts in that order and has breakfast meal 11 and dinner
     * meal 22. The title and the comma-separated video ids are filled in per day.
     */
    private static final String DAY = "{'title':'%s','category':'arms,legs','trainingIdRefs':'%s','nutrition':{'breakfast':11,'dinner':22}}";
    private static final String VIDEOS = "'videos':{'arms':[{'id':1,'name':'arm 1','url':'https://example.com/1.mp4','steps':[{'imgPath':'','description':'step 1'}]},"
            + "{'id':2,'name':'arm 2'}],'legs':[{'id':3,'name':'leg 3'},{'id':4,'name':'leg 4'}]}";
    /**
     * Meal 11 sits under the high-price breakfast and meal 22 under the low-price dinner, so a
     * day's meals are found across both price levels.
     */
    private static final String MEALS = "'nutrition':{'highPrice':{'breakfast':[{'id':11,'title':'eggs','ingredients':'2 eggs','image':''}],"
            + "'lunch':[{'id':12,'title':'rice','ingredients':'rice','image':''}]},'lowPrice':{'dinner':[{'id':21,'title':'soup','ingredients':'soup','image':''},"
            + "{'id':22,'title':'fish','ingredients':'fish','image':''}]},'proteins':[{'name':'whey'}]}";

    /**
     * Writes the days under keys d1 to dN in reverse order, so schedule("one", "two", "three")
     * gives d3 for three, then d2, then d1 for one. Every day points at video 1.
     */
    private static String schedule(String... titles) {
        StringBuilder days = new StringBuilder();
        for (int i = titles.length; i > 0; i--) {
            days.append(days.length() == 0 ? "" : ",").append("'d").append(i).append("':").append(String.format(DAY, titles[i - 1], "1"));
        }
        return "{'days':{" + days + "}}";
    }

    private TrainingScheduleActivity openBeginnerSchedules(MainActivity main) {
        main.findViewById(R.id.button_training_beginner).performClick();
        return startNext(TrainingScheduleActivity.class);
    }

    private TrainingDaysActivity openDay(String title, String refs) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingDaysActivity.class);
        // The single quotes become double quotes first, as database does, because Jackson reads
        // standard JSON.
        TrainingDayBean day = new ObjectMapper().readValue(String.format(DAY, title, refs).replace('\'', '"'), TrainingDayBean.class);
        return start(TrainingDaysActivity.class, intent.putExtra("EXETRA_DATA_TRAIN_DAY_BEAN", day));
    }

    @Test
    public void levelButtonListsTheLevelsSchedulesThenTheCachedOnes() throws Exception {
        database("{'ar':{'training':{'beginner':[" + schedule("A") + "," + schedule("B") + "]}}}");
        MainActivity main = start(MainActivity.class, null);
        TrainingScheduleActivity schedules = openBeginnerSchedules(main);
        assertEquals("مبتدئ", schedules.getTitle().toString());
        // The rows are numbered by position in Arabic and show nothing from the days, whose titles
        // are A and B.
        assertEquals(Arrays.asList("جدول 1", "جدول 2"), texts(schedules.findViewById(R.id.training_schedule_recycle_view)));

        // The tree is rewritten before the screen is closed, and the reopened list still shows two
        // schedules, so they come from the first load.
        database("{'ar':{'training':{'beginner':[" + schedule("C") + "]}}}");
        close(schedules);
        schedules = openBeginnerSchedules(main);
        assertEquals(Arrays.asList("جدول 1", "جدول 2"), texts(schedules.findViewById(R.id.training_schedule_recycle_view)));
    }

    @Test
    public void offlineScheduleListShowsTheToast() throws Exception {
        database("{'ar':{}}");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, and opening the schedules then toasts the
        // message checked below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openBeginnerSchedules(start(MainActivity.class, null));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduleListsItsDaysInKeyOrderAndOpensTheTappedDay() throws Exception {
        // The days are written as d3, d2, d1, so getting one, two, three back matches ascending
        // key order, not the written order.
        database("{'ar':{'training':{'beginner':[" + schedule("one", "two", "three") + "]}}}");
        TrainingScheduleActivity schedules = openBeginnerSchedules(start(MainActivity.class, null));
        ((RecyclerView) schedules.findViewById(R.id.training_schedule_recycle_view)).getChildAt(0).performClick();
        DisplayTrainingScheduleContentActivity days = startNext(DisplayTrainingScheduleContentActivity.class);

        assertEquals("جدول 1", days.getTitle().toString());
        ListView list = days.findViewById(R.id.training_days_list);
        assertEquals(Arrays.asList("one", "two", "three"), texts(list));
        // Only the intent is read here, without starting the day screen. Position 1 is the day
        // titled two.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent dayIntent = shadowOf(days).getNextStartedActivity();
        assertEquals(TrainingDaysActivity.class.getName(), dayIntent.getComponent().getClassName());
        assertEquals("two", ((TrainingDayBean) dayIntent.getSerializableExtra("EXETRA_DATA_TRAIN_DAY_BEAN")).getTitle());
    }

    @Test
    public void dayListsItsVideosByPartAndIdOrderThenFromTheCache() throws Exception {
        database("{'ar':{" + VIDEOS + "}}");
        // Ids 2, 4, 1 give arm 2, arm 1, leg 4. The arms videos come before the legs one, as the
        // category lists arms first, and arm 2 comes before arm 1 just as 2 precedes 1 in the ids.
        TrainingDaysActivity day = openDay("day 1", "2,4,1");
        assertEquals("التمرين: day 1", day.getTitle().toString());
        assertEquals(Arrays.asList("arm 2", "arm 1", "leg 4"), texts(day.findViewById(R.id.training_schedule_recycle_view)));
        close(day);

        // With the tree emptied, video 3 is still found, so the first load kept legs videos it did
        // not show.
        database("{'ar':{}}");
        day = openDay("day 2", "3");
        assertEquals(Collections.singletonList("leg 3"), texts(day.findViewById(R.id.training_schedule_recycle_view)));
    }

    @Test
    public void dayNutritionListsTheDaysMealsUnderTheirTypeAndToastsTheTappedOneThenTheCachedOnes() throws Exception {
        database("{'ar':{" + MEALS + "}}");
        TrainingDaysActivity day = openDay("day 1", "1");
        BottomNavigationView navigation = day.findViewById(R.id.navigation);
        // Selecting the dashboard item shows the day's meals, and idle lets their loading finish
        // before the list is read.
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        idle();

        assertEquals("التغذية", day.getTitle().toString());
        RecyclerView meals = day.findViewById(R.id.meals_list);
        // Each meal appears under its type's Arabic heading as title, colon, ingredients, even
        // though meals 11 and 22 come from different price levels.
        assertEquals(Arrays.asList("الفطور", "eggs: 2 eggs", "العشاء", "fish: fish"), texts(meals));
        meals.getChildAt(1).performClick();
        // The toast carries the tree's key for the tapped meal's type, not its Arabic heading.
        assertEquals("dinner", ShadowToast.getTextOfLatestToast());

        database("{'ar':{}}");
        // Going to home and back makes the dashboard load again, now from the emptied tree, and it
        // still shows both meals.
        navigation.setSelectedItemId(R.id.navigation_home);
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        idle();
        assertEquals(Arrays.asList("الفطور", "eggs: 2 eggs", "العشاء", "fish: fish"), texts(day.findViewById(R.id.meals_list)));
    }

    @Test
    public void tappedVideoPlaysAndListsItsSteps() throws Exception {
        database("{'ar':{" + VIDEOS + "}}");
        TrainingDaysActivity day = openDay("day 1", "1");
        ((RecyclerView) day.findViewById(R.id.training_schedule_recycle_view)).getChildAt(0).performClick();
        VideoDisplayActivity video = startNext(VideoDisplayActivity.class);

        assertEquals("arm 1", video.getTitle().toString());
        assertEquals("https://example.com/1.mp4", shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
        RecyclerView steps = video.findViewById(R.id.steps_recycle_view);
        assertEquals(Collections.singletonList("step 1"), texts(steps));
        // Tapping a step's image opens a dialog showing that step's description.
        steps.getChildAt(0).findViewById(R.id.steps_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Collections.singletonList("step 1"), texts(dialog.findViewById(R.id.desc_step_img)));
    }

    @Test
    public void nutritionIdNamesTheMealTypeThatHoldsIt() {
        // The id is matched against the meal-type fields. The first part of the returned pair is
        // the key of the field that holds it, and the result is null when no field holds it, as
        // for 6 here.
        TrainingNutritionBean nutrition = new TrainingNutritionBean();
        nutrition.setLunch(5L);
        nutrition.setSnack(7L);
        assertEquals("lunch", nutrition.getId(5).getFirst());
        assertEquals("snack", nutrition.getId(7).getFirst());
        assertNull(nutrition.getId(6));
    }
}
