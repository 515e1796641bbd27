/*
 * Binds metamap_layout_base_error: a LinearLayout root with an image, a heading, a subheading and
 * a primary button. Both inflate overloads build the tree and hand its root to bind. bind finds
 * the four children by id in that order and returns a binding holding all of them, or throws
 * naming the first missing one.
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

public final class MetamapLayoutBaseErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivErrorImage;
    public final TextView labelHeading;
    public final TextView labelSubHeading;
    public final Button btnPrimary;

    private MetamapLayoutBaseErrorBinding(LinearLayout rootView, ImageView ivErrorImage, TextView labelHeading, TextView labelSubHeading, Button btnPrimary) {
        this.rootView = rootView;
        this.ivErrorImage = ivErrorImage;
        this.labelHeading = labelHeading;
        this.labelSubHeading = labelSubHeading;
        this.btnPrimary = btnPrimary;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapLayoutBaseErrorBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root's layout attributes without layout params and the view
        // detached.
        return inflate(inflater, null, false);
    }

    public static MetamapLayoutBaseErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is asked not to attach so it returns the layout's own root rather than parent;
        // attaching is done by hand afterwards and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.metamap_layout_base_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapLayoutBaseErrorBinding bind(View rootView) {
        int id;
        // Lookups search the views under rootView; if ivErrorImage and labelHeading are found but
        // labelSubHeading is not, id is R.id.labelSubHeading at the break and the message ends in
        // id/labelSubHeading.
        missingId: {
            id = R.id.ivErrorImage;
            ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorImage == null) break missingId;
            id = R.id.labelHeading;
            TextView labelHeading = ViewBindings.findChildViewById(rootView, id);
            if (labelHeading == null) break missingId;
            id = R.id.labelSubHeading;
            TextView labelSubHeading = ViewBindings.findChildViewById(rootView, id);
            if (labelSubHeading == null) break missingId;
            id = R.id.btnPrimary;
            Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnPrimary == null) break missingId;
            // The LinearLayout cast throws ClassCastException for a root of any other type.
            return new MetamapLayoutBaseErrorBinding((LinearLayout) rootView, ivErrorImage, labelHeading, labelSubHeading, btnPrimary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
