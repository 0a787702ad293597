/*
 * Shows each protein's name and image in a row. Tapping anywhere on the row opens
 * ProteinDetailsActivity, with that protein under the "protein" extra.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.ProteinDetailsActivity;
import com.melvilia.hadidiman.activity.bean.ProteinBean;
import com.melvilia.hadidiman.module.GlideApp;

import java.util.ArrayList;

public class ProteinsViewAdapter extends RecycleViewAdapter<ProteinBean> {
    public ProteinsViewAdapter(ArrayList<ProteinBean> dataSet, Context context) {
        super(dataSet, R.layout.protiens_layout_view_adapter,context);
    }

    @Override
    public void onBindViewHolder(RecycleViewAdapter.MyViewHolder holder, final int position) {

        // The bean is captured when the row is bound, so a tap opens the protein that this binding
        // showed.
        final ProteinBean bean = getCurrentProtein(position);

        TextView textView= holder.view.findViewById(R.id.protein_name);
        ImageView imageView =holder.view.findViewById(R.id.protein_image);
        textView.setText(bean.getName());
        GlideApp.with(context)
                .load(mDataset.get(position).getImage())
                .into(imageView);

     holder.view.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             Intent intent = new Intent(context, ProteinDetailsActivity.class);
             intent.putExtra("protein",bean);
             // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not
             // an activity.
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             context.startActivity(intent);
         }
     });
    }

    private ProteinBean getCurrentProtein(int position) {

        // Throws IndexOutOfBoundsException when position is outside the list.
        return mDataset.get(position);
    }


}
