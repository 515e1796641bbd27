/*
 * Wraps the metamap_fragment_sms_input layout, whose LinearLayout root holds a PassCodeView from
 * sdk_components, four TextViews and a ProgressBar. inflate creates the tree and passes its root
 * to bind, which looks up the six children in declaration order. bind builds the holder only when
 * every one exists. Callers then read and update these views through the public final fields.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.PassCodeView;

/**
 * Each field is bound once in bind and never reassigned. A new view tree needs a new holder from
 * inflate or bind.
 */
public final class MetamapFragmentSmsInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvSubtitle;
    public final PassCodeView pcvPassCode;
    public final TextView tvError;
    public final ProgressBar pbLoading;
    public final TextView tvResendTimer;
    public final TextView tvResend;

    private MetamapFragmentSmsInputBinding(LinearLayout rootView, TextView tvSubtitle, PassCodeView pcvPassCode, TextView tvError, ProgressBar pbLoading, TextView tvResendTimer, TextView tvResend) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
        this.pcvPassCode = pcvPassCode;
        this.tvError = tvError;
        this.pbLoading = pbLoading;
        this.tvResendTimer = tvResendTimer;
        this.tvResend = tvResend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentSmsInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against parent for layout params without being attached. addView then
     * runs only when attachToParent is true and needs a non-null parent.
     */
    public static MetamapFragmentSmsInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_sms_input, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentSmsInputBinding bind(View rootView) {
        int id;
        // Six lookups run in order, and the first miss wins. For example, if the layout lacks
        // tvResendTimer and tvResend, the first four succeed, the fifth breaks out, and
        // tvResendTimer is named in the error.
        missingId: {
            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) break missingId;
            id = R.id.pcvPassCode;
            // Assigning to a PassCodeView variable needs that class at this id; a different view
            // class at this id throws ClassCastException.
            PassCodeView pcvPassCode = ViewBindings.findChildViewById(rootView, id);
            if (pcvPassCode == null) break missingId;
            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) break missingId;
            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) break missingId;
            id = R.id.tvResendTimer;
            TextView tvResendTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvResendTimer == null) break missingId;
            id = R.id.tvResend;
            TextView tvResend = ViewBindings.findChildViewById(rootView, id);
            if (tvResend == null) break missingId;
            // All six were found, so none of the fields is null. A root other than LinearLayout
            // fails the cast.
            return new MetamapFragmentSmsInputBinding((LinearLayout) rootView, tvSubtitle, pcvPassCode, tvError, pbLoading, tvResendTimer, tvResend);
        }
        // id is declared outside the label, so it survives the break and can be resolved here to
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
