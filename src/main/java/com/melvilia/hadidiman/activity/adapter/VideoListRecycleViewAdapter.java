/*
 * Lists videos by name in rows with alternating colors. Tapping a row opens VideoDisplayActivity,
 * with that video bean under EXTRA_DATA.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.VideoDisplayActivity;
import com.melvilia.hadidiman.activity.bean.VideoListBean;

import java.util.ArrayList;

public class VideoListRecycleViewAdapter extends RecycleViewAdapter<VideoListBean> {

    public VideoListRecycleViewAdapter(ArrayList<VideoListBean> dataSet, Context context) {
        super(dataSet,R.layout.recycle_veiw_adapter,context);
    }

    @Override
    public void onBindViewHolder(RecycleViewAdapter.MyViewHolder holder, final int position) {

        final TextView textView =holder.view.findViewById(R.id.holderText);
        textView.setText(mDataset.get(position).getName());
        // Puts the arrow on the left of the text; the zeros mean no drawable on the other sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrowleft, 0, 0, 0);
        // Even positions get the first shade and odd positions the second, so neighbouring rows
        // alternate.
        if(position % 2 == 0)
            textView.setBackgroundColor(Color.parseColor("#2196f3"));
        else
            textView.setBackgroundColor(Color.parseColor("#1e88e5"));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(v.getContext(), VideoDisplayActivity.class);
                // The bean goes into the intent as an extra, so VideoListBean must be Parcelable
                // or Serializable for this call to compile.
                newIntent.putExtra(EXTRA_DATA, mDataset.get(position));
                v.getContext().startActivity(newIntent);

            }
        });

    }

}
