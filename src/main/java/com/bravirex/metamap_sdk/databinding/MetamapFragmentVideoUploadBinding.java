/*
 * Binds metamap_fragment_video_upload, a FrameLayout root with a single TextureView child. inflate
 * creates the tree and bind looks up that one id, so the labelled block has only one way out
 * early: a missing TextureView.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentVideoUploadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextureView tvTextureView;

    private MetamapFragmentVideoUploadBinding(FrameLayout rootView, TextureView tvTextureView) {
        this.rootView = rootView;
        this.tvTextureView = tvTextureView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVideoUploadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVideoUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's root instead of parent; the view is
        // attached by hand only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.metamap_fragment_video_upload, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVideoUploadBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvTextureView;
            TextureView tvTextureView = ViewBindings.findChildViewById(rootView, id);
            if (tvTextureView == null) break missingId;
            // The FrameLayout cast fails with ClassCastException if the view given to bind has
            // another type, even when tvTextureView was found.
            return new MetamapFragmentVideoUploadBinding((FrameLayout) rootView, tvTextureView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
