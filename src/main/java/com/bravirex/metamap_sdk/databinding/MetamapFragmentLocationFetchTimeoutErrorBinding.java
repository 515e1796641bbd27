/*
 * Binds the metamap_fragment_location_fetch_timeout_error layout: an icon, a retry button and a
 * skip text become final fields of a binding rooted at a LinearLayout. inflate creates the tree
 * and passes it to bind, which throws naming the first missing id.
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

public final class MetamapFragmentLocationFetchTimeoutErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivLocationIcon;
    public final Button btnRetry;
    public final TextView utvSkip;

    private MetamapFragmentLocationFetchTimeoutErrorBinding(LinearLayout rootView, ImageView ivLocationIcon, Button btnRetry, TextView utvSkip) {
        this.rootView = rootView;
        this.ivLocationIcon = ivLocationIcon;
        this.btnRetry = btnRetry;
        this.utvSkip = utvSkip;
    }

    @Override
    public LinearLayout getRoot() {
        // Satisfies ViewBinding.getRoot with the LinearLayout that bind cast the root to.
        return rootView;
    }

    public static MetamapFragmentLocationFetchTimeoutErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentLocationFetchTimeoutErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_location_fetch_timeout_error, parent, false);
        // Only dereferences parent when attaching, so parent may be null unless attachToParent is
        // true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentLocationFetchTimeoutErrorBinding bind(View rootView) {
        int id;
        // Lookups go in the order icon, retry, skip; the first null result breaks out with id
        // pointing at it.
        missingId: {
            id = R.id.ivLocationIcon;
            ImageView ivLocationIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLocationIcon == null) break missingId;
            id = R.id.btnRetry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) break missingId;
            id = R.id.utvSkip;
            TextView utvSkip = ViewBindings.findChildViewById(rootView, id);
            if (utvSkip == null) break missingId;
            return new MetamapFragmentLocationFetchTimeoutErrorBinding((LinearLayout) rootView, ivLocationIcon, btnRetry, utvSkip);
        }
        // Example: if utvSkip is absent, id here is R.id.utvSkip, getResourceName gives its full
        // name, and the NullPointerException message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
