/*
 * Connects the metamap_fragment_verify_location layout to five typed child views plus its
 * LinearLayout root. inflate builds the tree and passes its top view to bind. bind checks each
 * child in a fixed order (image, title, description, action button, skip text) and stops at the
 * first one that is absent. Only a fully found set produces an instance, so every public field of
 * a returned binding is non-null.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentVerifyLocationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivLocation;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final Button btnAction;
    public final TextView utvSkip;

    private MetamapFragmentVerifyLocationBinding(LinearLayout rootView, ImageView ivLocation, TextView tvTitle, TextView tvDescription, Button btnAction, TextView utvSkip) {
        this.rootView = rootView;
        this.ivLocation = ivLocation;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.btnAction = btnAction;
        this.utvSkip = utvSkip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVerifyLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVerifyLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent,
        // which is the view bind expects; the root is then added by hand when asked, and
        // attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.metamap_fragment_verify_location, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVerifyLocationBinding bind(View rootView) {
        int id;
        // Each lookup searches the views under rootView; on a miss, id names the view that failed,
        // so a missing utvSkip after four successful lookups gives a message ending in id/utvSkip.
        missingId: {
            id = R.id.ivLocation;
            ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) break missingId;
            id = R.id.btnAction;
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) break missingId;
            id = R.id.utvSkip;
            TextView utvSkip = ViewBindings.findChildViewById(rootView, id);
            if (utvSkip == null) break missingId;
            return new MetamapFragmentVerifyLocationBinding((LinearLayout) rootView, ivLocation, tvTitle, tvDescription, btnAction, utvSkip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
