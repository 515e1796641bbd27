/*
 * View binding for the document camera fragment layout, holding a CameraX PreviewView, three
 * overlay views, a title, a gallery button and a capture button. inflate builds the tree and
 * passes it to bind, which looks up seven ids in declared order and throws on the first missing
 * one. The root is a FrameLayout, unlike the LinearLayout roots of the other bindings here. The
 * binding only finds views; it does not start the camera or run detection.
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
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlay;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlayBrazilianDL;
import com.bravirex.sdk_components.widget.document.DocumentDetectionOverlay;

public final class MetamapFragmentDocumentCameraBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final PreviewView pvPreviewView;
    /**
     * dcoOverlay and dcoOverlayBrazilianDL are both required, so the layout must contain both
     * overlay classes; bind fails if either is absent.
     */
    public final DocumentCameraOverlay dcoOverlay;
    public final DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL;
    /**
     * A third, separate overlay class, also required by bind.
     */
    public final DocumentDetectionOverlay documentDetectionOverlay;
    public final TextView tvDocumentTitle;
    public final ImageView ivActionOpenGallery;
    /**
     * btnCapture is typed ImageView, so the layout must use an ImageView or subclass for it, not a
     * Button.
     */
    public final ImageView btnCapture;

    private MetamapFragmentDocumentCameraBinding(FrameLayout rootView, PreviewView pvPreviewView, DocumentCameraOverlay dcoOverlay, DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL, DocumentDetectionOverlay documentDetectionOverlay, TextView tvDocumentTitle, ImageView ivActionOpenGallery, ImageView btnCapture) {
        this.rootView = rootView;
        this.pvPreviewView = pvPreviewView;
        this.dcoOverlay = dcoOverlay;
        this.dcoOverlayBrazilianDL = dcoOverlayBrazilianDL;
        this.documentDetectionOverlay = documentDetectionOverlay;
        this.tvDocumentTitle = tvDocumentTitle;
        this.ivActionOpenGallery = ivActionOpenGallery;
        this.btnCapture = btnCapture;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentDocumentCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only lends layout params to the root; attaching happens afterwards by addView,
     * which throws if the parent is null.
     */
    public static MetamapFragmentDocumentCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_document_camera, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Seven lookups run in field order; with the preview and all overlays present but no title,
     * the error names tvDocumentTitle.
     */
    public static MetamapFragmentDocumentCameraBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.pvPreviewView;
            PreviewView pvPreviewView = ViewBindings.findChildViewById(rootView, id);
            if (pvPreviewView == null) break missingId;
            id = R.id.dcoOverlay;
            DocumentCameraOverlay dcoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (dcoOverlay == null) break missingId;
            id = R.id.dcoOverlayBrazilianDL;
            DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL = ViewBindings.findChildViewById(rootView, id);
            if (dcoOverlayBrazilianDL == null) break missingId;
            id = R.id.documentDetectionOverlay;
            DocumentDetectionOverlay documentDetectionOverlay = ViewBindings.findChildViewById(rootView, id);
            if (documentDetectionOverlay == null) break missingId;
            id = R.id.tvDocumentTitle;
            TextView tvDocumentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentTitle == null) break missingId;
            id = R.id.ivActionOpenGallery;
            ImageView ivActionOpenGallery = ViewBindings.findChildViewById(rootView, id);
            if (ivActionOpenGallery == null) break missingId;
            id = R.id.btnCapture;
            ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
            if (btnCapture == null) break missingId;
            // The FrameLayout cast assumes the layout's root type; a different root throws
            // ClassCastException here after all lookups have passed.
            return new MetamapFragmentDocumentCameraBinding((FrameLayout) rootView, pvPreviewView, dcoOverlay, dcoOverlayBrazilianDL, documentDetectionOverlay, tvDocumentTitle, ivActionOpenGallery, btnCapture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
