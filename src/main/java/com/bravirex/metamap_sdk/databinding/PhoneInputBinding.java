/*
 * Binds the phone-entry layout's views to typed fields: inflate creates the layout's view tree,
 * bind looks up each required child by id, and the private constructor stores them. bind checks
 * the eight children in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id's resource name, so a layout that drops or renames any
 * of them fails on the first bind and not at a later field access. Callers reach the LinearLayout
 * through getRoot and the children through the public fields.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapConstraintLayout;

public final class PhoneInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View focusHolder;
    public final MetamapConstraintLayout phoneContainer;
    public final TextView tvCountryCode;
    public final EditText etPhone;
    public final TextView tvError;
    public final ProgressBar progressBar;
    public final Button btnActionPrimary;
    public final TextView utvSkip;

    private PhoneInputBinding(LinearLayout rootView, View focusHolder, MetamapConstraintLayout phoneContainer, TextView tvCountryCode, EditText etPhone, TextView tvError, ProgressBar progressBar, Button btnActionPrimary, TextView utvSkip) {
        this.rootView = rootView;
        this.focusHolder = focusHolder;
        this.phoneContainer = phoneContainer;
        this.tvCountryCode = tvCountryCode;
        this.etPhone = etPhone;
        this.tvError = tvError;
        this.progressBar = progressBar;
        this.btnActionPrimary = btnActionPrimary;
        this.utvSkip = utvSkip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PhoneInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand, so the returned root is
        // the inflated layout itself and not the parent; with attachToParent true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.metamap_fragment_phone_input, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PhoneInputBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the id that
        // was not found; the method returns only when all eight lookups succeed.
        missingId: {
            id = R.id.focusHolder;
            View focusHolder = ViewBindings.findChildViewById(rootView, id);
            if (focusHolder == null) break missingId;
            id = R.id.phoneContainer;
            MetamapConstraintLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (phoneContainer == null) break missingId;
            id = R.id.tvCountryCode;
            TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) break missingId;
            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) break missingId;
            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.btnActionPrimary;
            Button btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) break missingId;
            id = R.id.utvSkip;
            TextView utvSkip = ViewBindings.findChildViewById(rootView, id);
            if (utvSkip == null) break missingId;
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new PhoneInputBinding((LinearLayout) rootView, focusHolder, phoneContainer, tvCountryCode, etPhone, tvError, progressBar, btnActionPrimary, utvSkip);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
