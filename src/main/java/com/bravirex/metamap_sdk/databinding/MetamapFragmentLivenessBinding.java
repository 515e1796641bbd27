/*
 * Binds the metamap_fragment_liveness layout, whose root is a FrameLayout, to seven typed fields:
 * a CameraX PreviewView, a RawVideoView, two text views, an image view, a RecordButton and a start
 * button. inflate builds the tree and hands it to bind, which resolves each id in order and builds
 * the binding only when all are found. The binding just holds the views; starting the camera
 * preview or video playback is left to the code that uses it.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.RawVideoView;
import com.bravirex.sdk_components.widget.RecordButton;

public final class MetamapFragmentLivenessBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * PreviewView comes from androidx.camera.view; the view at this id must be one, or the
     * assignment in bind throws ClassCastException.
     */
    public final PreviewView pvPreviewView;
    /**
     * RawVideoView and RecordButton are sdk_components widgets, bound by id like the platform
     * views.
     */
    public final RawVideoView rvvLivenessHint;
    public final TextView tvEsign;
    public final TextView tvMakeTwoCirclesWithNoseTxt;
    public final ImageView ivActionPrimary;
    public final RecordButton recordButton;
    public final Button btnStart;

    private MetamapFragmentLivenessBinding(FrameLayout rootView, PreviewView pvPreviewView, RawVideoView rvvLivenessHint, TextView tvEsign, TextView tvMakeTwoCirclesWithNoseTxt, ImageView ivActionPrimary, RecordButton recordButton, Button btnStart) {
        this.rootView = rootView;
        this.pvPreviewView = pvPreviewView;
        this.rvvLivenessHint = rvvLivenessHint;
        this.tvEsign = tvEsign;
        this.tvMakeTwoCirclesWithNoseTxt = tvMakeTwoCirclesWithNoseTxt;
        this.ivActionPrimary = ivActionPrimary;
        this.recordButton = recordButton;
        this.btnStart = btnStart;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentLivenessBinding inflate(LayoutInflater inflater) {
        // No parent is supplied, so the root's layout_ attributes are dropped and the caller
        // attaches getRoot().
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentLivenessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_liveness, parent, false);
        // Attaches only on request; a null parent with attachToParent true throws
        // NullPointerException at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentLivenessBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.pvPreviewView;
            PreviewView pvPreviewView = ViewBindings.findChildViewById(rootView, id);
            if (pvPreviewView == null) break missingId;
            id = R.id.rvvLivenessHint;
            RawVideoView rvvLivenessHint = ViewBindings.findChildViewById(rootView, id);
            if (rvvLivenessHint == null) break missingId;
            id = R.id.tvEsign;
            TextView tvEsign = ViewBindings.findChildViewById(rootView, id);
            if (tvEsign == null) break missingId;
            id = R.id.tvMakeTwoCirclesWithNoseTxt;
            TextView tvMakeTwoCirclesWithNoseTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvMakeTwoCirclesWithNoseTxt == null) break missingId;
            id = R.id.ivActionPrimary;
            ImageView ivActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (ivActionPrimary == null) break missingId;
            id = R.id.recordButton;
            RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) break missingId;
            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) break missingId;
            // Reached only after all seven lookups; the root must be a FrameLayout or this cast
            // throws.
            return new MetamapFragmentLivenessBinding((FrameLayout) rootView, pvPreviewView, rvvLivenessHint, tvEsign, tvMakeTwoCirclesWithNoseTxt, ivActionPrimary, recordButton, btnStart);
        }
        // Example: a layout without recordButton passes the first five lookups and breaks with id
        // set to R.id.recordButton, so its resource name appears in the message and btnStart is
        // not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
