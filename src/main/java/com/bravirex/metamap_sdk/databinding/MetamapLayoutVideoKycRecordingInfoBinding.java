/*
 * Binds metamap_layout_video_kyc_recording_info: a LinearLayout root with a timer text view, a
 * CircleProgressBar and a finished button. It is built either through its own inflate overloads or
 * by MetamapFragmentVideokycCameraBinding.bind, which passes in the root of a sub-layout it found
 * by id. In both paths bind resolves the three children in order and throws on the first that is
 * missing.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.CircleProgressBar;

public final class MetamapLayoutVideoKycRecordingInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView cameraNavbarRecordingTimer;
    public final CircleProgressBar circleProgressBar;
    public final Button finishedButton;

    private MetamapLayoutVideoKycRecordingInfoBinding(LinearLayout rootView, TextView cameraNavbarRecordingTimer, CircleProgressBar circleProgressBar, Button finishedButton) {
        this.rootView = rootView;
        this.cameraNavbarRecordingTimer = cameraNavbarRecordingTimer;
        this.circleProgressBar = circleProgressBar;
        this.finishedButton = finishedButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapLayoutVideoKycRecordingInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapLayoutVideoKycRecordingInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflate keeps the returned view as the layout's root rather than
        // parent; the manual addView that follows needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.metamap_layout_video_kyc_recording_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapLayoutVideoKycRecordingInfoBinding bind(View rootView) {
        int id;
        // When called from the camera binding, a miss here throws with this layout's child id, for
        // example id/circleProgressBar, and the camera binding is never built.
        missingId: {
            id = R.id.cameraNavbarRecordingTimer;
            TextView cameraNavbarRecordingTimer = ViewBindings.findChildViewById(rootView, id);
            if (cameraNavbarRecordingTimer == null) break missingId;
            id = R.id.circleProgressBar;
            CircleProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressBar == null) break missingId;
            id = R.id.finishedButton;
            Button finishedButton = ViewBindings.findChildViewById(rootView, id);
            if (finishedButton == null) break missingId;
            // The cast means whatever root is passed in, including one found by the camera
            // binding, must be a LinearLayout.
            return new MetamapLayoutVideoKycRecordingInfoBinding((LinearLayout) rootView, cameraNavbarRecordingTimer, circleProgressBar, finishedButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
