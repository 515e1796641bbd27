/*
 * Wraps the metamap_fragment_verified layout in an object that holds its LinearLayout root and
 * three child views as final fields. Both inflate overloads build the view tree from that layout
 * and hand its top view to bind. bind finds each child by id in a fixed order and either returns a
 * complete binding or throws. Callers use the public fields once one of these factory calls has
 * returned.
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

public final class MetamapFragmentVerifiedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvYouAreDone;
    public final TextView tvReusage;
    public final Button doneButton;

    private MetamapFragmentVerifiedBinding(LinearLayout rootView, TextView tvYouAreDone, TextView tvReusage, Button doneButton) {
        this.rootView = rootView;
        this.tvYouAreDone = tvYouAreDone;
        this.tvReusage = tvReusage;
        this.doneButton = doneButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVerifiedBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root's layout attributes into layout
        // params, and the new view stays detached.
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVerifiedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_verified, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVerifiedBinding bind(View rootView) {
        int id;
        // The labelled block sends every failed lookup to one error path, and id still holds the
        // id just tried; if tvYouAreDone is found but tvReusage is not, the message names
        // tvReusage.
        missingId: {
            id = R.id.tvYouAreDone;
            TextView tvYouAreDone = ViewBindings.findChildViewById(rootView, id);
            if (tvYouAreDone == null) break missingId;
            id = R.id.tvReusage;
            TextView tvReusage = ViewBindings.findChildViewById(rootView, id);
            if (tvReusage == null) break missingId;
            id = R.id.doneButton;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) break missingId;
            return new MetamapFragmentVerifiedBinding((LinearLayout) rootView, tvYouAreDone, tvReusage, doneButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
