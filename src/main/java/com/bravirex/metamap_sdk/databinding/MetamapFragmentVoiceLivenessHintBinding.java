/*
 * Binds metamap_fragment_voice_liveness_hint, a LinearLayout root with a description text view and
 * a capture button. inflate builds the tree and bind looks up both ids, throwing on the first that
 * is missing.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentVoiceLivenessHintBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvDescription;
    public final Button btnCapture;

    private MetamapFragmentVoiceLivenessHintBinding(LinearLayout rootView, TextView tvDescription, Button btnCapture) {
        this.rootView = rootView;
        this.tvDescription = tvDescription;
        this.btnCapture = btnCapture;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVoiceLivenessHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVoiceLivenessHintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's root instead of parent; the addView
        // that follows needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.metamap_fragment_voice_liveness_hint, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVoiceLivenessHintBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so a failure names exactly that view; if tvDescription
        // itself is missing, btnCapture is never looked up and the message ends in
        // id/tvDescription.
        missingId: {
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) break missingId;
            id = R.id.btnCapture;
            Button btnCapture = ViewBindings.findChildViewById(rootView, id);
            if (btnCapture == null) break missingId;
            return new MetamapFragmentVoiceLivenessHintBinding((LinearLayout) rootView, tvDescription, btnCapture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
