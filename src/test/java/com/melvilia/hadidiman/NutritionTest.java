/*
 * Checks the nutrition screens by clicking the main screen's buttons and following the screen each
 * click asks for, on a database tree each test writes first. Lists are checked through the texts
 * of their rows. The price-level and protein lists are opened again after the tree is rewritten,
 * to show that the second opening still lists what the first one loaded.
 */
package com.melvilia.hadidiman;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvilia.hadidiman.activity.MainActivity;
import com.melvilia.hadidiman.activity.MealDetailsActivity;
import com.melvilia.hadidiman.activity.NutritionMealsActivity;
import com.melvilia.hadidiman.activity.ProteinDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NutritionTest extends AppTestCase {

    /**
     * Each meal's ingredients are its title plus " with salt", so meal(2, "rice") gives id 2,
     * title rice and ingredients "rice with salt", and a row's two texts can be told apart.
     */
    private static final String MEAL = "{'id':%d,'title':'%s','ingredients':'%s with salt','image':''}";
    private static final String PROTEIN = "{'name':'whey','description':'from milk','whenToTake':'after training','howToTakeScopes':'one scoop','image':''}";

    private static String meal(int id, String title) {
        return String.format(MEAL, id, title, title);
    }

    private NutritionMealsActivity open(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return startNext(NutritionMealsActivity.class);
    }

    @Test
    public void priceButtonListsItsMealTypesThenTheCachedOnes() throws Exception {
        // Lunch is written before breakfast, yet the list below expects breakfast first, so the
        // rows do not follow the order in which the keys appear in the tree.
        database("{'ar':{'nutrition':{'highPrice':{'lunch':[" + meal(2, "rice") + "],'breakfast':[" + meal(1, "eggs") + "]}}}}");
        MainActivity main = start(MainActivity.class, null);
        NutritionMealsActivity mealTypes = open(main, R.id.button_nutrition_high_price);
        assertEquals("وجبات مرتفعة التكلفة", mealTypes.getTitle().toString());
        assertEquals(Arrays.asList("الفطور", "الغداء"), texts(mealTypes.findViewById(R.id.nutrition_meals_recycle_view)));

        close(mealTypes);
        // The rewritten tree holds only a snack, so seeing breakfast and lunch again shows the
        // second opening comes from what the first one loaded.
        database("{'ar':{'nutrition':{'highPrice':{'snack':[" + meal(3, "nuts") + "]}}}}");
        mealTypes = open(main, R.id.button_nutrition_high_price);
        assertEquals(Arrays.asList("الفطور", "الغداء"), texts(mealTypes.findViewById(R.id.nutrition_meals_recycle_view)));
    }

    @Test
    public void mealTypeListsItsMealsSkippingOneThatFailsToParse() throws Exception {
        // The middle entry's id is text, not a number, and the expected list has only soup and
        // fish, so that entry is dropped while the entries around it stay.
        database("{'ar':{'nutrition':{'lowPrice':{'dinner':[" + meal(1, "soup") + ",{'id':'not a number','title':'bad'}," + meal(2, "fish") + "]}}}}");
        NutritionMealsActivity mealTypes = open(start(MainActivity.class, null), R.id.button_nutrition_low_price);
        ((RecyclerView) mealTypes.findViewById(R.id.nutrition_meals_recycle_view)).getChildAt(0).performClick();
        MealDetailsActivity meals = startNext(MealDetailsActivity.class);

        assertEquals("العشاء", meals.getTitle().toString());
        RecyclerView list = meals.findViewById(R.id.meals_list);
        // Each meal row yields its title, then its ingredients.
        assertEquals(Arrays.asList("soup", "soup with salt", "fish", "fish with salt"), texts(list));
        // Row 1 is fish, so its dialog shows fish's ingredients.
        list.getChildAt(1).findViewById(R.id.meal_details_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Collections.singletonList("fish with salt"), texts(dialog.findViewById(R.id.meal_dialog_description)));
    }

    @Test
    public void proteinsButtonListsProteinsAndOpensTheTappedOneThenListsTheCachedOnes() throws Exception {
        database("{'ar':{'nutrition':{'proteins':[" + PROTEIN + "]}}}");
        MainActivity main = start(MainActivity.class, null);
        NutritionMealsActivity proteins = open(main, R.id.protein_types);
        RecyclerView list = proteins.findViewById(R.id.nutrition_meals_recycle_view);
        assertEquals(Collections.singletonList("whey"), texts(list));
        list.getChildAt(0).performClick();
        ProteinDetailsActivity details = startNext(ProteinDetailsActivity.class);

        // The four texts beside the protein's image follow the entry's name, description,
        // whenToTake and howToTakeScopes fields in that order.
        assertEquals(Arrays.asList("whey", "from milk", "after training", "one scoop"), texts((View) details.findViewById(R.id.prot_image).getParent()));

        close(details);
        close(proteins);
        // An empty proteins array still lists whey, which again comes from the first load.
        database("{'ar':{'nutrition':{'proteins':[]}}}");
        proteins = open(main, R.id.protein_types);
        assertEquals(Collections.singletonList("whey"), texts(proteins.findViewById(R.id.nutrition_meals_recycle_view)));
    }

    @Test
    public void proteinsLevelInAnyLetterCaseListsProteins() throws Exception {
        // The level key is capitalised both in the tree and in the price extra, and the screen is
        // started directly rather than through the main screen's button.
        database("{'ar':{'nutrition':{'Proteins':[" + PROTEIN + "]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NutritionMealsActivity.class)
                .putExtra(NutritionMealsActivity.EXTRA_DATA_PRICE, "Proteins");
        NutritionMealsActivity proteins = start(NutritionMealsActivity.class, intent);
        assertEquals(Collections.singletonList("whey"), texts(proteins.findViewById(R.id.nutrition_meals_recycle_view)));
    }
}
