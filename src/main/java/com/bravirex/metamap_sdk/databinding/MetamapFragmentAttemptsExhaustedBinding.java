/*
 * View binding for the attempts-exhausted fragment layout: inflate builds the view tree and hands
 * it to bind, which finds the one required child and wraps it. That child, errorComponent, is
 * itself bound through MetamapLayoutErrorDescriptionBinding, so its views are reached as fields of
 * that nested binding. A layout lacking the child makes bind throw instead of returning a partial
 * binding.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentAttemptsExhaustedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MetamapLayoutErrorDescriptionBinding errorComponent;

    private MetamapFragmentAttemptsExhaustedBinding(LinearLayout rootView, MetamapLayoutErrorDescriptionBinding errorComponent) {
        this.rootView = rootView;
        this.errorComponent = errorComponent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentAttemptsExhaustedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflated root; attaching is done by hand
     * afterwards, and a null parent with attachToParent true throws.
     */
    public static MetamapFragmentAttemptsExhaustedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_attempts_exhausted, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentAttemptsExhaustedBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.errorComponent;
            View errorComponent = ViewBindings.findChildViewById(rootView, id);
            if (errorComponent == null) break missingId;
            MetamapLayoutErrorDescriptionBinding binding_errorComponent = MetamapLayoutErrorDescriptionBinding.bind(errorComponent);
            return new MetamapFragmentAttemptsExhaustedBinding((LinearLayout) rootView, binding_errorComponent);
        }
        // Reached only through the break above; id still holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
