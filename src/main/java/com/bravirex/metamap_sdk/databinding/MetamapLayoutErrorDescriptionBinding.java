/*
 * Binds metamap_layout_error_description: a LinearLayout root with an error image, a description
 * text view and an action button. inflate builds the tree and bind resolves the three ids in
 * order. A binding is returned only when all three are present.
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

public final class MetamapLayoutErrorDescriptionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivErrorImage;
    public final TextView tvErrorDescription;
    public final Button btnAction;

    private MetamapLayoutErrorDescriptionBinding(LinearLayout rootView, ImageView ivErrorImage, TextView tvErrorDescription, Button btnAction) {
        this.rootView = rootView;
        this.ivErrorImage = ivErrorImage;
        this.tvErrorDescription = tvErrorDescription;
        this.btnAction = btnAction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapLayoutErrorDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapLayoutErrorDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root instead of parent; attaching
        // follows only if attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.metamap_layout_error_description, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapLayoutErrorDescriptionBinding bind(View rootView) {
        int id;
        // id carries the lookup that just failed, so a layout without btnAction produces a message
        // ending in id/btnAction after both earlier views were found.
        missingId: {
            id = R.id.ivErrorImage;
            ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorImage == null) break missingId;
            id = R.id.tvErrorDescription;
            TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorDescription == null) break missingId;
            id = R.id.btnAction;
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) break missingId;
            // The cast requires the root passed to bind to be a LinearLayout.
            return new MetamapLayoutErrorDescriptionBinding((LinearLayout) rootView, ivErrorImage, tvErrorDescription, btnAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
