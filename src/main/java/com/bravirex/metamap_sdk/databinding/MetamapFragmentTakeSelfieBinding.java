/*
 * Wraps the metamap_fragment_take_selfie layout, whose FrameLayout root holds a CameraX
 * PreviewView and two ImageViews. inflate creates the tree and bind looks up pvPreviewView, ivBack
 * and ivActionCapture before building the holder. Unlike the LinearLayout-rooted holders, getRoot
 * here returns a FrameLayout. Connecting pvPreviewView to a camera is left to the caller.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentTakeSelfieBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the root to that class. A layout with a different
     * root type fails in bind.
     */
    private final FrameLayout rootView;
    public final PreviewView pvPreviewView;
    public final ImageView ivBack;
    public final ImageView ivActionCapture;

    private MetamapFragmentTakeSelfieBinding(FrameLayout rootView, PreviewView pvPreviewView, ImageView ivBack, ImageView ivActionCapture) {
        this.rootView = rootView;
        this.pvPreviewView = pvPreviewView;
        this.ivBack = ivBack;
        this.ivActionCapture = ivActionCapture;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentTakeSelfieBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent for layout params and added only when attachToParent is
     * true. That case requires a non-null parent.
     */
    public static MetamapFragmentTakeSelfieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_take_selfie, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentTakeSelfieBinding bind(View rootView) {
        int id;
        // The preview is checked first, then the two image views. If pvPreviewView is found but
        // ivBack is not, the error names ivBack and ivActionCapture is skipped.
        missingId: {
            id = R.id.pvPreviewView;
            PreviewView pvPreviewView = ViewBindings.findChildViewById(rootView, id);
            if (pvPreviewView == null) break missingId;
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;
            id = R.id.ivActionCapture;
            ImageView ivActionCapture = ViewBindings.findChildViewById(rootView, id);
            if (ivActionCapture == null) break missingId;
            // All three views exist here. A root that is not a FrameLayout throws
            // ClassCastException.
            return new MetamapFragmentTakeSelfieBinding((FrameLayout) rootView, pvPreviewView, ivBack, ivActionCapture);
        }
        // Converts the failing id to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
