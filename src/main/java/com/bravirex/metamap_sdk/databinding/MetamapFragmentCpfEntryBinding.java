/*
 * View binding for the CPF entry fragment layout: a card image, document name and country labels,
 * a CpfEditText and a skip-or-submit button. inflate creates the tree and bind checks the five ids
 * in declared order, throwing on the first one absent. CpfEditText comes from another package, and
 * the layout must use that class for etCpf or binding fails.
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
import com.bravirex.sdk_components.feature.document.fragment.CpfEditText;

public final class MetamapFragmentCpfEntryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivCard;
    public final TextView tvDocumentName;
    public final TextView tvCountry;
    public final CpfEditText etCpf;
    public final Button btnSkipSubmit;

    private MetamapFragmentCpfEntryBinding(LinearLayout rootView, ImageView ivCard, TextView tvDocumentName, TextView tvCountry, CpfEditText etCpf, Button btnSkipSubmit) {
        this.rootView = rootView;
        this.ivCard = ivCard;
        this.tvDocumentName = tvDocumentName;
        this.tvCountry = tvCountry;
        this.etCpf = etCpf;
        this.btnSkipSubmit = btnSkipSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentCpfEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent lets the root take layout params from it even when
     * attachToParent is false.
     */
    public static MetamapFragmentCpfEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_cpf_entry, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentCpfEntryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivCard;
            ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) break missingId;
            id = R.id.tvDocumentName;
            TextView tvDocumentName = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentName == null) break missingId;
            id = R.id.tvCountry;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) break missingId;
            id = R.id.etCpf;
            // The generic lookup casts on assignment, so a view with this id of another class
            // throws ClassCastException here rather than giving null.
            CpfEditText etCpf = ViewBindings.findChildViewById(rootView, id);
            if (etCpf == null) break missingId;
            id = R.id.btnSkipSubmit;
            Button btnSkipSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSkipSubmit == null) break missingId;
            // All five views were found by this point; the binding keeps them only as fields and
            // adds no listeners.
            return new MetamapFragmentCpfEntryBinding((LinearLayout) rootView, ivCard, tvDocumentName, tvCountry, etCpf, btnSkipSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
