/*
 * Wraps the metamap_fragment_selfie_upload layout, whose LinearLayout root has one required
 * ImageView. inflate creates the tree and bind checks for previewImage before returning the
 * holder. Callers use the field to show an image and getRoot as the content view.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentSelfieUploadBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView previewImage;

    private MetamapFragmentSelfieUploadBinding(LinearLayout rootView, ImageView previewImage) {
        this.rootView = rootView;
        this.previewImage = previewImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentSelfieUploadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root gets layout params from parent but is attached only when attachToParent is true,
     * which needs a non-null parent.
     */
    public static MetamapFragmentSelfieUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_selfie_upload, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentSelfieUploadBinding bind(View rootView) {
        int id;
        // A break here always means previewImage was not found under rootView.
        missingId: {
            id = R.id.previewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) break missingId;
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new MetamapFragmentSelfieUploadBinding((LinearLayout) rootView, previewImage);
        }
        // Builds the exception message from the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
