/*
 * Shows the meals of the meal type passed in the starting intent in a vertical RecyclerView. The
 * screen is titled with the Arabic name that AppUtils.getMealType gives for the type's key.
 */
package com.melvilia.hadidiman.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.adapter.MealDetailsViewAdapter;
import com.melvilia.hadidiman.activity.adapter.RecycleViewAdapter;
import com.melvilia.hadidiman.activity.bean.NutritionMealBean;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.ArrayList;

/**
 * Lists the meals of one meal type.
 */
public class MealDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_nutritionmealbean_list);
        NutritionMealBean mealType = (NutritionMealBean) getIntent().getSerializableExtra(RecycleViewAdapter.EXTRA_DATA);
        // A key other than breakfast, lunch, dinner or snack makes getMealType throw
        // IllegalArgumentException, and the screen fails to open.
        setTitle(AppUtils.getMealType(mealType.getKey()));

        RecyclerView meals = findViewById(R.id.meals_list);
        meals.setLayoutManager(new LinearLayoutManager(this));
        // The items list is copied into a new ArrayList, which requires it to be non-null.
        meals.setAdapter(new MealDetailsViewAdapter(new ArrayList<>(mealType.getItems()), this));
    }
}
