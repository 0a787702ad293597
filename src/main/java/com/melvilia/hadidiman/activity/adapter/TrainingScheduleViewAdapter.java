/*
 * Lists training schedules as numbered rows with alternating colors. Tapping a row opens
 * DisplayTrainingScheduleContentActivity, with the schedule under EXTRA_DATA and the row's label
 * under EXTRA_DATA_LIST_ITEM_TEXT.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.DisplayTrainingScheduleContentActivity;
import com.melvilia.hadidiman.activity.bean.TrainingScheduleBean;

import java.util.ArrayList;

public class TrainingScheduleViewAdapter extends RecycleViewAdapter<TrainingScheduleBean> {

    public static final String EXTRA_DATA_LIST_ITEM_TEXT="EXTRA_DATA_LIST_ITEM_TEXT";
    public TrainingScheduleViewAdapter(ArrayList<TrainingScheduleBean> myDataset,Context context) {
        super(myDataset, R.layout.recycle_veiw_adapter,context);
    }

    @Override
    public void onBindViewHolder(RecycleViewAdapter.MyViewHolder holder, final int position) {
        final TextView textView =holder.view.findViewById(R.id.holderText);
        // The label is a fixed prefix plus the one-based position, so position 0 shows the prefix
        // followed by 1. The label depends only on the position, not on the bean.
        final String listItemText = "جدول " + (position + 1);
        textView.setText(listItemText);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrowleft, 0, 0, 0);

        //Even positions use the first color, odd positions the second
        if(position % 2 == 0)
            textView.setBackgroundColor(Color.parseColor("#2196f3"));
        else
            textView.setBackgroundColor(Color.parseColor("#1e88e5"));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(v.getContext(), DisplayTrainingScheduleContentActivity.class);
                // The schedule is taken at the position captured when the row was bound.
                newIntent.putExtra(EXTRA_DATA, mDataset.get(position));
                // The next screen receives exactly the label built for this row.
                newIntent.putExtra(EXTRA_DATA_LIST_ITEM_TEXT,listItemText);
                v.getContext().startActivity(newIntent);
            }
        });

    }


}
