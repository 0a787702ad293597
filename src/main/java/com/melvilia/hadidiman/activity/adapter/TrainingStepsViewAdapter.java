/*
 * Shows each training step's image and description. Tapping the image calls showDialog with the
 * tapped view and the row position, which opens a dialog with the image enlarged and the step's
 * description.
 */
package com.melvilia.hadidiman.activity.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.bean.TrainingStepsBean;
import com.melvilia.hadidiman.module.GlideApp;

import java.util.ArrayList;

public class TrainingStepsViewAdapter extends RecycleViewAdapter<TrainingStepsBean> {
    /**
     * Reassigned on every bind, so these fields hold the views of the row bound last. The click
     * path reaches its own image through the view argument instead.
     */
    ImageView imageView;
    TextView textView;

    public TrainingStepsViewAdapter(ArrayList<TrainingStepsBean> dataset, Context context) {
        super(dataset, R.layout.training_steps_recycle_view_adapter,context);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        imageView=holder.view.findViewById(R.id.steps_img);
        textView=holder.view.findViewById(R.id.steps_description);

    // Glide loads from getImgPath asynchronously into this row's image.
    GlideApp.with(context)
            .load(mDataset.get(position).getImgPath())
            .into(imageView);

    imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showDialog(view,position);
        }
    });
        textView.setText(mDataset.get(position).getDescription());

    }


    private void showDialog(View view, int postion) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View   mView = inflater.inflate(R.layout.custome_img_dialog_layout, null);

        ImageView imageView= mView.findViewById(R.id.zoom_step_img);
        TextView description= mView.findViewById(R.id.desc_step_img);


        // The tapped view is the row's ImageView, so its current drawable is reused rather than
        // loaded again.
        ImageView img = (ImageView) view;
        imageView.setImageDrawable(img.getDrawable());
        // The description is read at the position captured when the row was bound.
        description.setText(mDataset.get(postion).getDescription());


        builder.setView(mView);
        AlertDialog dialog = builder.create();
        dialog.show();


    }

}
