/*
 * Shows one protein passed in the starting intent as a serializable extra under the key protein:
 * its image is loaded through Glide, and its name, description, when-to-take text and scoop text
 * fill four text views.
 */
package com.melvilia.hadidiman.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.bean.ProteinBean;
import com.melvilia.hadidiman.module.GlideApp;

public class ProteinDetailsActivity extends AppCompatActivity {
     TextView name;
     TextView description;
     TextView whenTo;
     TextView scops;
     ImageView image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protein_details);
        image = findViewById(R.id.prot_image);
        name= findViewById(R.id.prot_name);
        description=  findViewById(R.id.prot_descrition);
        whenTo=  findViewById(R.id.prot_whenTo);
        scops =  findViewById(R.id.scopes);
        ProteinBean proteinBean = (ProteinBean) getIntent().getSerializableExtra("protein");
        // Without a protein extra, every view keeps what the layout gives it.
        if(proteinBean != null){
            // Glide loads the image from getImage asynchronously and sets it into the view when
            // ready.
            GlideApp.with(this).load(proteinBean.getImage()).into(image);
            name.setText(proteinBean.getName());
            description.setText(proteinBean.getDescription());
            whenTo.setText(proteinBean.getWhenToTake());
            scops.setText(proteinBean.getHowToTakeScopes());

        }

    }
}
