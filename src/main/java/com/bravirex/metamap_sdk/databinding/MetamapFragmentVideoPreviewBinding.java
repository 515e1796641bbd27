/*
 * Binds metamap_fragment_video_preview: a LinearLayout root holding a RawVideoView and two
 * buttons. inflate builds the tree and bind looks up the video view, then the upload button, then
 * the retake button. bind returns a binding only when all three are found.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.RawVideoView;

public final class MetamapFragmentVideoPreviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RawVideoView rvvPreview;
    public final Button btnUpload;
    public final Button btnRetake;

    private MetamapFragmentVideoPreviewBinding(LinearLayout rootView, RawVideoView rvvPreview, Button btnUpload, Button btnRetake) {
        this.rootView = rootView;
        this.rvvPreview = rvvPreview;
        this.btnUpload = btnUpload;
        this.btnRetake = btnRetake;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVideoPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVideoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root rather than parent, which bind
        // requires; the root is added to parent only afterwards, so attachToParent true with a
        // null parent throws.
        View root = inflater.inflate(R.layout.metamap_fragment_video_preview, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVideoPreviewBinding bind(View rootView) {
        int id;
        // Lookups search the views under rootView; a break leaves id at the failed lookup, so a
        // layout lacking btnRetake yields "Missing required view with ID: " followed by a name
        // ending in id/btnRetake.
        missingId: {
            id = R.id.rvvPreview;
            RawVideoView rvvPreview = ViewBindings.findChildViewById(rootView, id);
            if (rvvPreview == null) break missingId;
            id = R.id.btnUpload;
            Button btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload == null) break missingId;
            id = R.id.btnRetake;
            Button btnRetake = ViewBindings.findChildViewById(rootView, id);
            if (btnRetake == null) break missingId;
            // bind accepts any View, but this cast requires a LinearLayout root and throws
            // ClassCastException otherwise.
            return new MetamapFragmentVideoPreviewBinding((LinearLayout) rootView, rvvPreview, btnUpload, btnRetake);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
