/*
 * Shows each meal's title, ingredients and image in a list row, with the image loaded through
 * Glide. Tapping the image opens a dialog that shows the same picture larger, with the ingredients
 * below it.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.bean.MealTypeBean;
import com.melvilia.hadidiman.module.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class MealDetailsViewAdapter extends RecycleViewAdapter<MealTypeBean> {

    List<MealTypeBean> meals;
    public MealDetailsViewAdapter(ArrayList<MealTypeBean> dataSet, Context context) {
        super(dataSet, R.layout.meal_details_view_adapter,context);
        // mDataset was already set by the superclass constructor, so meals is the same list as
        // dataSet.
        this.meals= mDataset;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        TextView title= holder.view.findViewById(R.id.meal_title);
        TextView details= holder.view.findViewById(R.id.meal_details_description);
        ImageView imageView= holder.view.findViewById(R.id.meal_details_image);

        title.setText(meals.get(position).getTitle());
        details.setText(meals.get(position).getIngredients());
        // Glide loads the image from getImage asynchronously into this row's ImageView.
        GlideApp.with(context)
                .load(meals.get(position).getImage())
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with a null parent because the dialog hosts the view.
                View   mView = inflater.inflate(R.layout.meals_dialog_layout, null);

                ImageView imageView= mView.findViewById(R.id.zoom_meal_image);
                TextView description= mView.findViewById(R.id.meal_dialog_description);


                 // The dialog reuses the drawable already shown in the tapped image instead of
                 // loading it again. If loading has not finished, it shows whatever the row
                 // displays at that moment.
                 ImageView img = (ImageView) view;
                imageView.setImageDrawable(img.getDrawable());
                description.setText(meals.get(position).getIngredients());


                builder.setView(mView);
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
    }



}
