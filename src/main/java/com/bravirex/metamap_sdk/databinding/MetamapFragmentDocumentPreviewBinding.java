/*
 * Binds the metamap_fragment_document_preview layout: inflate builds the tree and passes it to
 * bind, which resolves previewImage, uploadButton and retakeButton by id and constructs the
 * binding, or throws naming the first id it cannot find.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentDocumentPreviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView previewImage;
    public final Button uploadButton;
    public final Button retakeButton;

    private MetamapFragmentDocumentPreviewBinding(LinearLayout rootView, ImageView previewImage, Button uploadButton, Button retakeButton) {
        this.rootView = rootView;
        this.previewImage = previewImage;
        this.uploadButton = uploadButton;
        this.retakeButton = retakeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentDocumentPreviewBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied and the caller
        // attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentDocumentPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_document_preview, parent, false);
        // parent is dereferenced only when attachToParent is true; passing true with a null parent
        // throws a NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentDocumentPreviewBinding bind(View rootView) {
        int id;
        // A break leaves this block with id still set to the lookup that returned null, which the
        // code after it reports.
        missingId: {
            id = R.id.previewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) break missingId;
            id = R.id.uploadButton;
            Button uploadButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton == null) break missingId;
            id = R.id.retakeButton;
            Button retakeButton = ViewBindings.findChildViewById(rootView, id);
            if (retakeButton == null) break missingId;
            // Reached only after all three lookups returned views; the root must be a LinearLayout
            // or the cast throws.
            return new MetamapFragmentDocumentPreviewBinding((LinearLayout) rootView, previewImage, uploadButton, retakeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
