/*
 * Binds the metamap_fragment_email_submission layout to five typed fields: an email input, an
 * error text, a progress bar, a primary action and a skip text. inflate builds the tree and defers
 * to bind, which looks up each id in turn and either builds the binding or throws naming the first
 * missing id.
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
import com.bravirex.sdk_components.widget.appearance.BorderedEditText;

public final class MetamapFragmentEmailSubmissionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BorderedEditText etEmail;
    public final TextView tvError;
    public final ProgressBar progress;
    /**
     * Bound as a TextView; a Button at this id would also bind, since Button extends TextView.
     */
    public final TextView tvActionPrimary;
    public final TextView utvSkip;

    private MetamapFragmentEmailSubmissionBinding(LinearLayout rootView, BorderedEditText etEmail, TextView tvError, ProgressBar progress, TextView tvActionPrimary, TextView utvSkip) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.tvError = tvError;
        this.progress = progress;
        this.tvActionPrimary = tvActionPrimary;
        this.utvSkip = utvSkip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentEmailSubmissionBinding inflate(LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes are dropped, and the caller attaches the
        // root.
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentEmailSubmissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false means inflate returns the layout root itself; attaching, if requested, happens
        // separately, so bind receives that root.
        View root = inflater.inflate(R.layout.metamap_fragment_email_submission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentEmailSubmissionBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, the error code can name the
            // view that was not found.
            id = R.id.etEmail;
            BorderedEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) break missingId;
            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) break missingId;
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;
            id = R.id.tvActionPrimary;
            TextView tvActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (tvActionPrimary == null) break missingId;
            id = R.id.utvSkip;
            TextView utvSkip = ViewBindings.findChildViewById(rootView, id);
            if (utvSkip == null) break missingId;
            // Needs the root to be a LinearLayout; another root type throws ClassCastException
            // here.
            return new MetamapFragmentEmailSubmissionBinding((LinearLayout) rootView, etEmail, tvError, progress, tvActionPrimary, utvSkip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
