/*
 * Shows seven body-part images, each a CircleImageView, that all share one click handler. A tap
 * shows a large toast naming the part, then opens VideoTrainingActivity with both the part's
 * display name and a fixed English key for it.
 */
package com.melvilia.hadidiman.fragmentadapter.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.VideoTrainingActivity;
import com.szugyi.circlemenu.view.CircleImageView;

public class VideoTrainingFragment extends Fragment implements View.OnClickListener {

    /**
     * Extra key for the display name taken from the tapped image.
     */
    public static final String EXTRA_DATA = "com.melvilia.hadidiman.fragmentadapter.tabs.VideoTrainingFragment";
    /**
     * Extra key for the fixed English part key chosen in onClick.
     */
    public static final String EXTRA_DATA_PART_NAME = "VideoTrainingFragment.partEName";


    /**
     * Prefix placed before the part's name in the toast text.
     */
    private static final String MESSAGE_FOR_PART_CHOOSE = "قمت باختيار ";

    /**
     * Creates the fragment on the first call and returns that same object afterwards.
     */
    public static VideoTrainingFragment getInstance(){
        if(instance == null)
            instance = new VideoTrainingFragment();
        return instance;
    }

    private static VideoTrainingFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view =  inflater.inflate(R.layout.fragment_video_training, container, false);

       // handle onClick Listener
        view.findViewById(R.id.arms).setOnClickListener(this);
        view.findViewById(R.id.legs).setOnClickListener(this);
        view.findViewById(R.id.breast).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.shoulder).setOnClickListener(this);
        view.findViewById(R.id.triceps).setOnClickListener(this);
        view.findViewById(R.id.bicep).setOnClickListener(this);

       return  view;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes every view registered in onCreateView is a CircleImageView; getName
        // supplies the name shown to the user.
        CircleImageView circleImageView = (CircleImageView) v;
        String selectedPartName = circleImageView.getName();

        //display selected parts name ...
        this.showSelectedPart(selectedPartName);
        // specify starting intent

        String selectedPart;
        // Maps each registered id to a fixed key such as "arms" or "bicep". An unmatched id gives
        // null, which is still passed on.
        switch (v.getId()){
            case R.id.arms:
                selectedPart ="arms";
                break;
            case R.id.legs:
                selectedPart ="legs";
                break;
            case R.id.breast:
                selectedPart ="breast";
                break;
            case R.id.back:
                selectedPart ="back";
                break;
            case R.id.shoulder:
                selectedPart ="shoulder";
                break;
            case R.id.triceps:
                selectedPart ="triceps";
                break;
            case R.id.bicep:
                selectedPart ="bicep";
                break;
            default:
                selectedPart = null;
                break;
        }
        Intent intent = new Intent(getContext(), VideoTrainingActivity.class);
        // append selected part name to the intent
        intent.putExtra(EXTRA_DATA, selectedPartName);
        intent.putExtra(EXTRA_DATA_PART_NAME, selectedPart);
        // start activity by intent
        startActivity(intent);
    }


    /**
     * Builds a long toast and enlarges its text by taking the toast's own view and treating its
     * first child as the message TextView. The size of 25 is in scaled pixels, the unit
     * TextView.setTextSize(float) uses.
     */
    private void showSelectedPart(String partName){
        Toast toast = Toast.makeText(getContext(), MESSAGE_FOR_PART_CHOOSE+partName, Toast.LENGTH_LONG);
        ViewGroup group = (ViewGroup) toast.getView();
        TextView messageTextView = (TextView) group.getChildAt(0);
        messageTextView.setTextSize(25.0F);
        toast.show();
    }
}
