/*
 * Binds metamap_fragment_voice_liveness: a FrameLayout root over a CameraX PreviewView, two text
 * views, an image and a RecordButton. inflate builds the tree and bind resolves the five ids in
 * the order they are declared. bind returns a binding only when all five are found and otherwise
 * throws with the name of the first gap.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.RecordButton;

public final class MetamapFragmentVoiceLivenessBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final PreviewView pvPreviewView;
    public final TextView tvTitle;
    public final TextView tvDigits;
    public final ImageView ivActionPrimary;
    public final RecordButton recordButton;

    private MetamapFragmentVoiceLivenessBinding(FrameLayout rootView, PreviewView pvPreviewView, TextView tvTitle, TextView tvDigits, ImageView ivActionPrimary, RecordButton recordButton) {
        this.rootView = rootView;
        this.pvPreviewView = pvPreviewView;
        this.tvTitle = tvTitle;
        this.tvDigits = tvDigits;
        this.ivActionPrimary = ivActionPrimary;
        this.recordButton = recordButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root's layout attributes are not turned into layout params, and the view
     * stays detached.
     */
    public static MetamapFragmentVoiceLivenessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVoiceLivenessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, not parent; the root is
        // attached by hand afterwards, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.metamap_fragment_voice_liveness, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVoiceLivenessBinding bind(View rootView) {
        int id;
        // Lookups search under rootView and run in order; with pvPreviewView and tvTitle present
        // but tvDigits missing, id is R.id.tvDigits at the break and the message ends in
        // id/tvDigits.
        missingId: {
            id = R.id.pvPreviewView;
            PreviewView pvPreviewView = ViewBindings.findChildViewById(rootView, id);
            if (pvPreviewView == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvDigits;
            TextView tvDigits = ViewBindings.findChildViewById(rootView, id);
            if (tvDigits == null) break missingId;
            id = R.id.ivActionPrimary;
            ImageView ivActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (ivActionPrimary == null) break missingId;
            id = R.id.recordButton;
            RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) break missingId;
            // The FrameLayout cast throws ClassCastException if bind was given a root of another
            // type.
            return new MetamapFragmentVoiceLivenessBinding((FrameLayout) rootView, pvPreviewView, tvTitle, tvDigits, ivActionPrimary, recordButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
