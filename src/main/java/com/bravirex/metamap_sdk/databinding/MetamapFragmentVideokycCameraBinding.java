/*
 * Binds metamap_fragment_videokyc_camera: a FrameLayout holding a CameraX PreviewView, an overlay
 * View, a cancel image, two labels, a start image and a sub-layout. bind resolves the six direct
 * children in order, then finds the sub-layout's root by id. It hands that root to
 * MetamapLayoutVideoKycRecordingInfoBinding.bind, so the timer, progress bar and finished button
 * come back as a nested binding. A miss in either bind throws a NullPointerException naming the
 * absent id, so a returned object has every field and nested field set.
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

public final class MetamapFragmentVideokycCameraBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final PreviewView previewView;
    /**
     * Typed as plain View, so only the general View API is available for the overlay and its
     * concrete class is never checked.
     */
    public final View videoKycIdleOverlay;
    public final ImageView ivCancel;
    public final TextView videoKycDescription;
    public final TextView videoKycStartRecordingLabel;
    public final ImageView videoKycStartButton;
    /**
     * Holds the binding of the sub-layout rather than its root view; that root is reached through
     * the nested binding's getRoot.
     */
    public final MetamapLayoutVideoKycRecordingInfoBinding videoKycRecordingInfoView;

    private MetamapFragmentVideokycCameraBinding(FrameLayout rootView, PreviewView previewView, View videoKycIdleOverlay, ImageView ivCancel, TextView videoKycDescription, TextView videoKycStartRecordingLabel, ImageView videoKycStartButton, MetamapLayoutVideoKycRecordingInfoBinding videoKycRecordingInfoView) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.videoKycIdleOverlay = videoKycIdleOverlay;
        this.ivCancel = ivCancel;
        this.videoKycDescription = videoKycDescription;
        this.videoKycStartRecordingLabel = videoKycStartRecordingLabel;
        this.videoKycStartButton = videoKycStartButton;
        this.videoKycRecordingInfoView = videoKycRecordingInfoView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVideokycCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVideokycCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflate keeps the returned view as the layout's own FrameLayout
        // instead of parent; it is added afterwards only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.metamap_fragment_videokyc_camera, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVideokycCameraBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) break missingId;
            id = R.id.videoKycIdleOverlay;
            View videoKycIdleOverlay = ViewBindings.findChildViewById(rootView, id);
            if (videoKycIdleOverlay == null) break missingId;
            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) break missingId;
            id = R.id.videoKycDescription;
            TextView videoKycDescription = ViewBindings.findChildViewById(rootView, id);
            if (videoKycDescription == null) break missingId;
            id = R.id.videoKycStartRecordingLabel;
            TextView videoKycStartRecordingLabel = ViewBindings.findChildViewById(rootView, id);
            if (videoKycStartRecordingLabel == null) break missingId;
            id = R.id.videoKycStartButton;
            ImageView videoKycStartButton = ViewBindings.findChildViewById(rootView, id);
            if (videoKycStartButton == null) break missingId;
            // The sub-layout root found by this id must be a LinearLayout, because the nested bind
            // casts it. A child missing inside it throws from the nested bind, with that child's
            // id, rather than through the error path below.
            id = R.id.videoKycRecordingInfoView;
            View videoKycRecordingInfoView = ViewBindings.findChildViewById(rootView, id);
            if (videoKycRecordingInfoView == null) break missingId;
            MetamapLayoutVideoKycRecordingInfoBinding binding_videoKycRecordingInfoView = MetamapLayoutVideoKycRecordingInfoBinding.bind(videoKycRecordingInfoView);
            return new MetamapFragmentVideokycCameraBinding((FrameLayout) rootView, previewView, videoKycIdleOverlay, ivCancel, videoKycDescription, videoKycStartRecordingLabel, videoKycStartButton, binding_videoKycRecordingInfoView);
        }
        // Reached only for the seven direct lookups; id then names the first one that failed, for
        // example id/videoKycStartButton if the earlier five were present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
