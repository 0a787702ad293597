/*
 * Lists nutrition entries. Each row shows the meal-type name for the entry's key, plus the title,
 * ingredients and image of its first item, using the meal details layout. The listener passed in
 * is told about row taps and is also cast to a support Fragment for Glide, so it must be one. Each
 * holder keeps the entry it last showed in mItem, and the click handler reports that entry.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.bean.MealTypeBean;
import com.melvilia.hadidiman.activity.bean.NutritionMealBean;
import com.melvilia.hadidiman.module.GlideApp;
import com.melvilia.hadidiman.utils.AppUtils;

import java.util.List;

public class MyNutritionMealBeanRecyclerViewAdapter extends RecyclerView.Adapter<MyNutritionMealBeanRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, and getItemCount reads its size on every call.
     */
    private final List<NutritionMealBean> mValues;
    private final MyNutritionMealBeanRecyclerViewAdapter.OnListFragmentInteractionListener mListener;

    public MyNutritionMealBeanRecyclerViewAdapter(List<NutritionMealBean> items, MyNutritionMealBeanRecyclerViewAdapter.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public MyNutritionMealBeanRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meal_details_view_adapter, parent, false);
        return new MyNutritionMealBeanRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyNutritionMealBeanRecyclerViewAdapter.ViewHolder holder, int position) {
        // Only an entry's first item is shown. Entries with no items get an empty row that ignores
        // taps, so a recycled row keeps nothing of the entry it showed before.
        if (mValues.get(position).getItems().size() > 0) {

            MealTypeBean mealTypeBean = mValues.get(position).getItems().get(0);
            holder.mItem = mValues.get(position);

         // If AppUtils.getMealType throws for this key, the raw key is shown instead.
         try{   holder.mIdView.setText(AppUtils.getMealType(holder.mItem.getKey()));}catch(Exception e){
        holder.mIdView.setText(holder.mItem.getKey());
         }
            // Example: the title "Oats" with the ingredients "milk, honey" shows as "Oats: milk,
            // honey".
            holder.mContentView.setText(mealTypeBean.getTitle() + ": " + mealTypeBean.getIngredients());

            // The listener is the hosting fragment
            GlideApp.with((Fragment) mListener)
                    .load(mealTypeBean.getImage())
                    .into(holder.imageView);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports holder.mItem, which a later bind may replace, so a tap always
                    // reports the entry the row shows now.
                    mListener.onListFragmentInteraction(holder.mItem);

                }
            });
        } else {
            holder.mItem = mValues.get(position);
            holder.mIdView.setText("");
            holder.mContentView.setText("");
            // Clearing the Glide request blanks the image and stops a pending load for the
            // previous entry from landing in this row.
            GlideApp.with(holder.imageView).clear(holder.imageView);
            holder.mView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's views once, so binding does not search for them again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public final ImageView imageView;

        public NutritionMealBean mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.meal_title);
            mContentView = view.findViewById(R.id.meal_details_description);
            imageView = view.findViewById(R.id.meal_details_image);
        }

        @Override
        public String toString() {
            // Adds the content text in single quotes to the default description.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    /**
     * Implemented by the host, which receives the tapped entry.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(NutritionMealBean item);
    }
}
