/*
 * Wraps the metamap_fragment_permission_denial_info layout in a typed holder. inflate builds the
 * view tree and passes its root to bind, which finds the two TextViews and the Button by id. bind
 * stores them with the root in final fields, so callers read views from fields instead of
 * searching the tree again.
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

public final class MetamapFragmentPermissionDenialInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final Button btnGoToSettings;

    private MetamapFragmentPermissionDenialInfoBinding(LinearLayout rootView, TextView tvTitle, TextView tvDescription, Button btnGoToSettings) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.btnGoToSettings = btnGoToSettings;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentPermissionDenialInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so the root still gets layout params sized for parent,
     * then adds it by hand only when asked. With attachToParent true, parent must not be null, or
     * addView throws NullPointerException.
     */
    public static MetamapFragmentPermissionDenialInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_permission_denial_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentPermissionDenialInfoBinding bind(View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out leaves id naming the first
        // view not found. If tvTitle exists but tvDescription does not, the error names
        // tvDescription and btnGoToSettings is never searched.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) break missingId;
            id = R.id.btnGoToSettings;
            Button btnGoToSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnGoToSettings == null) break missingId;
            // The cast needs the layout's top element to be a LinearLayout; any other root type
            // fails here with ClassCastException.
            return new MetamapFragmentPermissionDenialInfoBinding((LinearLayout) rootView, tvTitle, tvDescription, btnGoToSettings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its resource name, so the message shows a
        // readable name such as com.bravirex.metamap_sdk:id/tvTitle instead of a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
