/*
 * Binds the metamap_fragment_video_kyc_upload layout, whose root is a FrameLayout, to a
 * TextureView, an ImageView and a nested LinearLayout. The inflate overloads create the tree and
 * defer to bind. bind resolves the three ids in order and throws on the first one that is missing.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentVideoKycUploadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextureView textureView;
    public final ImageView ivCancel;
    public final LinearLayout videoKYCConsentParent;

    private MetamapFragmentVideoKycUploadBinding(FrameLayout rootView, TextureView textureView, ImageView ivCancel, LinearLayout videoKYCConsentParent) {
        this.rootView = rootView;
        this.textureView = textureView;
        this.ivCancel = ivCancel;
        this.videoKYCConsentParent = videoKYCConsentParent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVideoKycUploadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVideoKycUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own FrameLayout rather than
        // parent; attaching happens afterwards, and only if attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.metamap_fragment_video_kyc_upload, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVideoKycUploadBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so when the block is left early it carries the id
        // of the first absent child, for example R.id.ivCancel if only textureView was found.
        missingId: {
            id = R.id.textureView;
            TextureView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView == null) break missingId;
            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) break missingId;
            id = R.id.videoKYCConsentParent;
            LinearLayout videoKYCConsentParent = ViewBindings.findChildViewById(rootView, id);
            if (videoKYCConsentParent == null) break missingId;
            // The cast needs the view passed to bind to be a FrameLayout; a root of another type
            // ends in ClassCastException here, after all three children were found.
            return new MetamapFragmentVideoKycUploadBinding((FrameLayout) rootView, textureView, ivCancel, videoKYCConsentParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
