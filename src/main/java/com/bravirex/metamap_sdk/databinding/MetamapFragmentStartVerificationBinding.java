/*
 * Wraps the metamap_fragment_start_verification layout, whose LinearLayout root holds three
 * TextViews, a RecyclerView and a Button. inflate builds the tree and always ends in bind, which
 * requires all five children by id. The immutable holder returned lets callers fill the texts, set
 * up the list and handle the button from one object.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentStartVerificationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final RecyclerView rvSteps;
    public final TextView tvTermAndCondition;
    public final Button btnStart;

    private MetamapFragmentStartVerificationBinding(LinearLayout rootView, TextView tvTitle, TextView tvSubtitle, RecyclerView rvSteps, TextView tvTermAndCondition, Button btnStart) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.rvSteps = rvSteps;
        this.tvTermAndCondition = tvTermAndCondition;
        this.btnStart = btnStart;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentStartVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with false so the root is sized for parent but not attached, then attaches it only
     * on request. A null parent with attachToParent true throws.
     */
    public static MetamapFragmentStartVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_start_verification, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentStartVerificationBinding bind(View rootView) {
        int id;
        // Lookups stop at the first missing view. For example, if rvSteps is absent, tvTitle and
        // tvSubtitle succeed, the third check breaks out, and tvTermAndCondition and btnStart are
        // never searched.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) break missingId;
            id = R.id.rvSteps;
            RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
            if (rvSteps == null) break missingId;
            id = R.id.tvTermAndCondition;
            TextView tvTermAndCondition = ViewBindings.findChildViewById(rootView, id);
            if (tvTermAndCondition == null) break missingId;
            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) break missingId;
            // Returned only when all five views exist. The cast requires a LinearLayout root.
            return new MetamapFragmentStartVerificationBinding((LinearLayout) rootView, tvTitle, tvSubtitle, rvSteps, tvTermAndCondition, btnStart);
        }
        // The id left in place by the break is resolved to its name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
