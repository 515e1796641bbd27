/*
 * Wraps the metamap_fragment_select_language layout, whose LinearLayout root holds a RecyclerView
 * and a Button. inflate creates the tree and delegates to bind, which requires both children
 * before building the holder. Callers use getRoot as the content view and the two fields to set up
 * the list and the button.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentSelectLanguageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView languageList;
    public final Button startButton;

    private MetamapFragmentSelectLanguageBinding(LinearLayout rootView, RecyclerView languageList, Button startButton) {
        this.rootView = rootView;
        this.languageList = languageList;
        this.startButton = startButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentSelectLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent for layout params but attached only if attachToParent is
     * true. That case needs a non-null parent.
     */
    public static MetamapFragmentSelectLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_select_language, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentSelectLanguageBinding bind(View rootView) {
        int id;
        // languageList is checked before startButton. If both are missing, the error names
        // languageList.
        missingId: {
            id = R.id.languageList;
            RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) break missingId;
            id = R.id.startButton;
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) break missingId;
            // The LinearLayout cast throws ClassCastException if the layout's root element is of
            // another type.
            return new MetamapFragmentSelectLanguageBinding((LinearLayout) rootView, languageList, startButton);
        }
        // Resolves the failing id to its resource name so the exception tells which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
