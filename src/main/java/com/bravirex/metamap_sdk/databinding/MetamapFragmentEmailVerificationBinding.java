/*
 * Binds the metamap_fragment_email_verification layout: a subtitle, a PassCodeView, an error text,
 * a progress bar, a resend timer text and a primary button become final fields. inflate creates
 * the tree and passes it to bind, which resolves the six ids in order and calls the private
 * constructor only when all are present; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.PassCodeView;

public final class MetamapFragmentEmailVerificationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvSubtitle;
    /**
     * PassCodeView comes from the sdk_components widgets; the view at this id must be that class
     * or a subclass, or the assignment in bind throws ClassCastException.
     */
    public final PassCodeView pcvPassCode;
    public final TextView tvErrorMessage;
    public final ProgressBar pbProgress;
    public final TextView tvResendTimer;
    public final Button btnActionPrimary;

    private MetamapFragmentEmailVerificationBinding(LinearLayout rootView, TextView tvSubtitle, PassCodeView pcvPassCode, TextView tvErrorMessage, ProgressBar pbProgress, TextView tvResendTimer, Button btnActionPrimary) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
        this.pcvPassCode = pcvPassCode;
        this.tvErrorMessage = tvErrorMessage;
        this.pbProgress = pbProgress;
        this.tvResendTimer = tvResendTimer;
        this.btnActionPrimary = btnActionPrimary;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentEmailVerificationBinding inflate(LayoutInflater inflater) {
        // No parent: the root's layout_ attributes are not applied, and the caller attaches
        // getRoot().
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentEmailVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_email_verification, parent, false);
        // Requires a non-null parent when attachToParent is true; the addView call throws
        // otherwise.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentEmailVerificationBinding bind(View rootView) {
        int id;
        // Control leaves this labelled block either by returning the binding or by a break, after
        // which id holds the id whose lookup gave null.
        missingId: {
            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) break missingId;
            id = R.id.pcvPassCode;
            PassCodeView pcvPassCode = ViewBindings.findChildViewById(rootView, id);
            if (pcvPassCode == null) break missingId;
            id = R.id.tvErrorMessage;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) break missingId;
            id = R.id.pbProgress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) break missingId;
            id = R.id.tvResendTimer;
            TextView tvResendTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvResendTimer == null) break missingId;
            id = R.id.btnActionPrimary;
            Button btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) break missingId;
            return new MetamapFragmentEmailVerificationBinding((LinearLayout) rootView, tvSubtitle, pcvPassCode, tvErrorMessage, pbProgress, tvResendTimer, btnActionPrimary);
        }
        // Example: with tvResendTimer absent, the first four lookups succeed, the fifth breaks
        // with id equal to R.id.tvResendTimer, and btnActionPrimary is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
