/*
 * Base adapter for lists backed by an ArrayList. It inflates one layout for each row, counts rows
 * from the list and leaves binding to subclasses. Subclasses find their views through
 * MyViewHolder.view and read mDataset and context directly.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class RecycleViewAdapter<T> extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

    protected ArrayList<T> mDataset;
    private int resourceId;
    /**
     * Intent extra key that subclasses use when they pass a tapped item to the next activity.
     */
    public static final String EXTRA_DATA="com.melvilia.hadidiman.activity.adapter.RecycleViewAdapter";
    Context context;

    public RecycleViewAdapter(ArrayList<T> dataSet, final int resourceId, Context context) {
        mDataset = dataSet;
        this.resourceId=resourceId;
        this.context=context;

    }
    /**
     * Binds nothing; each subclass supplies its own binding.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
    @Override
    public RecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(resourceId, parent, false);
        return new RecycleViewAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so after the list changes the adapter must be notified
        // before the view catches up.
        return mDataset.size();
    }

}
