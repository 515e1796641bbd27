/*
 * Binds the metamap_fragment_document_upload layout, whose root is a ConstraintLayout: bind
 * resolves one image view and two overlay views by id and wraps them with the root, while inflate
 * builds the tree from the layout first. Both overlays, DocumentCameraOverlay and
 * DocumentCameraOverlayBrazilianDL, are required, so a layout holding only one of them fails to
 * bind.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlay;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlayBrazilianDL;

public final class MetamapFragmentDocumentUploadBinding implements ViewBinding {
    /**
     * getRoot returns this as a ConstraintLayout, matching the cast in bind; a root of another
     * type fails there.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivDocumentUpload;
    public final DocumentCameraOverlay dcoOverlay;
    public final DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL;

    private MetamapFragmentDocumentUploadBinding(ConstraintLayout rootView, ImageView ivDocumentUpload, DocumentCameraOverlay dcoOverlay, DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL) {
        this.rootView = rootView;
        this.ivDocumentUpload = ivDocumentUpload;
        this.dcoOverlay = dcoOverlay;
        this.dcoOverlayBrazilianDL = dcoOverlayBrazilianDL;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentDocumentUploadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentDocumentUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps inflate from attaching, so the return value is the layout root even when
        // parent is given; attachment is done explicitly below.
        View root = inflater.inflate(R.layout.metamap_fragment_document_upload, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentDocumentUploadBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivDocumentUpload;
            ImageView ivDocumentUpload = ViewBindings.findChildViewById(rootView, id);
            if (ivDocumentUpload == null) break missingId;
            id = R.id.dcoOverlay;
            DocumentCameraOverlay dcoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (dcoOverlay == null) break missingId;
            id = R.id.dcoOverlayBrazilianDL;
            // Each found view is assigned to its declared type, so a view with this id of another
            // class throws ClassCastException rather than yielding null.
            DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL = ViewBindings.findChildViewById(rootView, id);
            if (dcoOverlayBrazilianDL == null) break missingId;
            return new MetamapFragmentDocumentUploadBinding((ConstraintLayout) rootView, ivDocumentUpload, dcoOverlay, dcoOverlayBrazilianDL);
        }
        // Only reached by a break; for example a missing dcoOverlay leaves id at R.id.dcoOverlay,
        // and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
