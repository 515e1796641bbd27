/*
 * Binds metamap_fragment_video_liveness_hint, a LinearLayout root with a RawVideoView and a
 * capture button. inflate produces the tree and bind resolves both ids, returning a binding only
 * when both exist.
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

public final class MetamapFragmentVideoLivenessHintBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RawVideoView rvvLivenessHint;
    public final Button btnCapture;

    private MetamapFragmentVideoLivenessHintBinding(LinearLayout rootView, RawVideoView rvvLivenessHint, Button btnCapture) {
        this.rootView = rootView;
        this.rvvLivenessHint = rvvLivenessHint;
        this.btnCapture = btnCapture;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVideoLivenessHintBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout attributes get no layout params from a parent, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVideoLivenessHintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so that it returns the layout's root instead of parent;
        // the manual addView then performs the attach, and it needs parent to be non-null.
        View root = inflater.inflate(R.layout.metamap_fragment_video_liveness_hint, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVideoLivenessHintBinding bind(View rootView) {
        int id;
        // If rvvLivenessHint is present and btnCapture is absent, id equals R.id.btnCapture when
        // the block is left, and the exception text ends in id/btnCapture.
        missingId: {
            id = R.id.rvvLivenessHint;
            RawVideoView rvvLivenessHint = ViewBindings.findChildViewById(rootView, id);
            if (rvvLivenessHint == null) break missingId;
            id = R.id.btnCapture;
            Button btnCapture = ViewBindings.findChildViewById(rootView, id);
            if (btnCapture == null) break missingId;
            return new MetamapFragmentVideoLivenessHintBinding((LinearLayout) rootView, rvvLivenessHint, btnCapture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
