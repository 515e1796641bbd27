/*
 * View binding for the document consent fragment layout: a privacy text, a consent checkbox, a
 * progress bar and a submit button under a LinearLayout root. inflate builds the tree and bind
 * looks up the four ids in declared order, throwing a NullPointerException that names the first
 * missing one. The binding holds only the found views and sets no listeners or states on them.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentDocumentConsentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView documentConsentPrivacy;
    /**
     * Named exactly as its id, R.id.checkoutDocumentConsentCheckbox, like every field here.
     */
    public final CheckBox checkoutDocumentConsentCheckbox;
    public final ProgressBar pbProgress;
    public final Button documentConsentSubmit;

    private MetamapFragmentDocumentConsentBinding(LinearLayout rootView, TextView documentConsentPrivacy, CheckBox checkoutDocumentConsentCheckbox, ProgressBar pbProgress, Button documentConsentSubmit) {
        this.rootView = rootView;
        this.documentConsentPrivacy = documentConsentPrivacy;
        this.checkoutDocumentConsentCheckbox = checkoutDocumentConsentCheckbox;
        this.pbProgress = pbProgress;
        this.documentConsentSubmit = documentConsentSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means the root is neither attached nor given layout params from a container.
     */
    public static MetamapFragmentDocumentConsentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentDocumentConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_document_consent, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The labeled block lets each failed lookup break to one shared throw, with id holding the id
     * last tried.
     */
    public static MetamapFragmentDocumentConsentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.documentConsentPrivacy;
            TextView documentConsentPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (documentConsentPrivacy == null) break missingId;
            id = R.id.checkoutDocumentConsentCheckbox;
            CheckBox checkoutDocumentConsentCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (checkoutDocumentConsentCheckbox == null) break missingId;
            id = R.id.pbProgress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) break missingId;
            id = R.id.documentConsentSubmit;
            Button documentConsentSubmit = ViewBindings.findChildViewById(rootView, id);
            if (documentConsentSubmit == null) break missingId;
            return new MetamapFragmentDocumentConsentBinding((LinearLayout) rootView, documentConsentPrivacy, checkoutDocumentConsentCheckbox, pbProgress, documentConsentSubmit);
        }
        // Gets here only via break; the exception carries the resource name, e.g.
        // package:id/pbProgress when the progress bar is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
