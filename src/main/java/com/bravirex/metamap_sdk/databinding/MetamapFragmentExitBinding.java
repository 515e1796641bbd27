/*
 * Binds the metamap_fragment_exit layout, whose LinearLayout root holds two required buttons,
 * cancelButton and continueButton; inflate builds the tree and bind resolves both ids or throws
 * naming the first absent one.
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

public final class MetamapFragmentExitBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button cancelButton;
    public final Button continueButton;

    private MetamapFragmentExitBinding(LinearLayout rootView, Button cancelButton, Button continueButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentExitBinding inflate(LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are ignored, and the caller attaches the
        // root.
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentExitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_exit, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentExitBinding bind(View rootView) {
        int id;
        missingId: {
            // Set before the lookup so that a break reports cancelButton if it is the one missing.
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.continueButton;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) break missingId;
            return new MetamapFragmentExitBinding((LinearLayout) rootView, cancelButton, continueButton);
        }
        // Example: if cancelButton exists but continueButton does not, id is R.id.continueButton
        // here and its resource name is put in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
