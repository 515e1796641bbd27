/*
 * View binding for the base-error fragment layout, built like the other bindings here: inflate,
 * then bind, which requires errorComponent. Unlike the attempts-exhausted binding, that child is
 * wrapped by MetamapLayoutBaseErrorBinding, so the two screens share a field name but not a type.
 * Code reaching errorComponent must use this nested binding's own fields.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentBaseErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MetamapLayoutBaseErrorBinding errorComponent;

    private MetamapFragmentBaseErrorBinding(LinearLayout rootView, MetamapLayoutBaseErrorBinding errorComponent) {
        this.rootView = rootView;
        this.errorComponent = errorComponent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes produce no layout params until it is added
     * somewhere.
     */
    public static MetamapFragmentBaseErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentBaseErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_base_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentBaseErrorBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.errorComponent;
            View errorComponent = ViewBindings.findChildViewById(rootView, id);
            if (errorComponent == null) break missingId;
            MetamapLayoutBaseErrorBinding binding_errorComponent = MetamapLayoutBaseErrorBinding.bind(errorComponent);
            // The cast assumes the layout's root is a LinearLayout; any other root fails here with
            // ClassCastException.
            return new MetamapFragmentBaseErrorBinding((LinearLayout) rootView, binding_errorComponent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
