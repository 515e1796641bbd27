/*
 * Wraps the metamap_fragment_selfie_hint layout, whose LinearLayout root has one required child, a
 * Button. inflate creates the tree and bind checks that the button exists before returning the
 * holder. Callers attach the click handler through btnContinue.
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

public final class MetamapFragmentSelfieHintBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnContinue;

    private MetamapFragmentSelfieHintBinding(LinearLayout rootView, Button btnContinue) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentSelfieHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent for its layout params and is added only when
     * attachToParent is true. That requires a non-null parent.
     */
    public static MetamapFragmentSelfieHintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_selfie_hint, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentSelfieHintBinding bind(View rootView) {
        int id;
        // With a single lookup, a break can only mean btnContinue is absent.
        missingId: {
            id = R.id.btnContinue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) break missingId;
            // The cast requires the layout's root element to be a LinearLayout.
            return new MetamapFragmentSelfieHintBinding((LinearLayout) rootView, btnContinue);
        }
        // The missing id is shown by resource name in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
