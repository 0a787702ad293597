/*
 * Lists nutrition entries as rows with alternating colors, each labelled with the meal-type name
 * for its key. Tapping a row opens MealDetailsActivity with that entry under EXTRA_DATA.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.MealDetailsActivity;
import com.melvilia.hadidiman.activity.bean.NutritionMealBean;
import com.melvilia.hadidiman.utils.AppUtils;
import com.melvilia.hadidiman.utils.LocalManager;

import java.util.ArrayList;

public class NutritionSchedarViewAdapter extends RecycleViewAdapter<NutritionMealBean> {

    /**
     * The constructor replaces this with the same list the superclass holds as mDataset, so both
     * names refer to one list.
     */
    ArrayList<NutritionMealBean> mainMeals = new ArrayList<>();

    public NutritionSchedarViewAdapter(ArrayList<NutritionMealBean> dataSet, Context context) {
        super(dataSet, R.layout.nutrition_recycle_view_adapter,context);
        this.mainMeals=dataSet;
        LocalManager.setLocale(context);
    }



    @Override
    public void onBindViewHolder(RecycleViewAdapter.MyViewHolder holder, final int position) {
        final TextView textView =holder.view.findViewById(R.id.nutrition_holderText);
        // The label comes from AppUtils.getMealType applied to the entry's key.
        textView.setText(AppUtils.getMealType(mainMeals.get(position).getKey()));
        // Puts the arrow drawable on the left of the text; the zeros mean no drawable on the other
        // sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrowleft, 0, 0, 0);

        //Even positions use the first color, odd positions the second
        if(position % 2 == 0)
        textView.setBackgroundColor(Color.parseColor("#2196f3"));
        else
        textView.setBackgroundColor(Color.parseColor("#1e88e5"));

       textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(v.getContext(), MealDetailsActivity.class);
                // The whole entry goes into the intent, so NutritionMealBean must be Parcelable or
                // Serializable for this call to compile.
                newIntent.putExtra(EXTRA_DATA, mDataset.get(position));
                v.getContext().startActivity(newIntent);
            }
        });

    }
}
