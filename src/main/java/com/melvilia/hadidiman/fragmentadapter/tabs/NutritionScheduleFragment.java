/*
 * Shows the nutrition schedule with three buttons: high price, low price and protein types. A
 * click reads the text of the nearby view tagged "textHolder" and opens NutritionMealsActivity.
 * The activity gets that text and a key naming the button. getInstance hands out one shared static
 * fragment.
 */
package com.melvilia.hadidiman.fragmentadapter.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.NutritionMealsActivity;

public class NutritionScheduleFragment extends Fragment implements View.OnClickListener {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static NutritionScheduleFragment instance;
    public static final String EXTRA_DATA_PRICE = "food_price";
    public static final String EXTRA_DATA_ARABIC_NUTRITION_LEVEL = "ARABIC_NUTRITION_LEVEL";

    public NutritionScheduleFragment() {
    }

    public static NutritionScheduleFragment getInstance() {
        if (instance == null)
            instance = new NutritionScheduleFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nutrition_schedule, container, false);
        // Named for prices, but it also holds the protein types button; all three share this
        // fragment's onClick.
        int[] priceBtnIds = {R.id.button_nutrition_high_price, R.id.button_nutrition_low_price, R.id.protein_types};
        for (int btnId : priceBtnIds) {
            view.findViewById(btnId).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {

        // Searches the button's grandparent for the "textHolder" view. If the layout drops that
        // nesting or tag, findViewWithTag returns null and getText throws.
        View parent = (View) v.getParent().getParent();
        TextView schedualTextView = parent.findViewWithTag("textHolder");
        String arabicSchedualText = schedualTextView.getText().toString();

        // Stays null for any view id the switch does not list.
        String price = null;
        switch (v.getId()) {
            case R.id.button_nutrition_high_price:
                price = "highPrice";
                break;
            case R.id.button_nutrition_low_price:
                price = "lowPrice";
                break;
            case R.id.protein_types:
                // Same string as the Firebase child that NutritionMealBeanFragment skips.
                price = "proteins";
                break;
        }
        Intent intent = new Intent(getContext(), NutritionMealsActivity.class);
        intent.putExtra(EXTRA_DATA_PRICE, price);
        intent.putExtra(EXTRA_DATA_ARABIC_NUTRITION_LEVEL, arabicSchedualText);
        startActivity(intent);
    }
}
