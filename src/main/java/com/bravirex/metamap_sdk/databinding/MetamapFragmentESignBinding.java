/*
 * Binds the metamap_fragment_e_sign layout, giving typed fields for eleven views: text views, a
 * RecyclerView, two progress bars, two LinearLayout containers, a BorderedEditText and two
 * buttons. inflate builds the tree and passes its root to bind, which resolves each id in
 * declaration order and builds the instance through the private constructor only after every
 * lookup succeeds. The binding only holds final references and sets up nothing, so adapters,
 * listeners and text are attached by the code that uses it.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.appearance.BorderedEditText;

public final class MetamapFragmentESignBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView signTextView;
    public final TextView openInBrowser;
    /**
     * Declared as a RecyclerView, so the view with this id must be a RecyclerView or a subclass of
     * it for bind to succeed.
     */
    public final RecyclerView pdfView;
    public final ProgressBar pbPdfLoading;
    public final ProgressBar pbProgress;
    /**
     * Both containers with the cl prefix are bound as LinearLayout, the type their lookup results
     * are assigned to in bind.
     */
    public final LinearLayout clMoveToNextContainer;
    public final BorderedEditText etName;
    public final TextView tvError;
    public final Button signButton;
    public final LinearLayout clSignatureContainer;
    public final Button nextButton;

    /**
     * Private: every instance comes from bind, which passes only non-null views.
     */
    private MetamapFragmentESignBinding(LinearLayout rootView, TextView signTextView, TextView openInBrowser, RecyclerView pdfView, ProgressBar pbPdfLoading, ProgressBar pbProgress, LinearLayout clMoveToNextContainer, BorderedEditText etName, TextView tvError, Button signButton, LinearLayout clSignatureContainer, Button nextButton) {
        this.rootView = rootView;
        this.signTextView = signTextView;
        this.openInBrowser = openInBrowser;
        this.pdfView = pdfView;
        this.pbPdfLoading = pbPdfLoading;
        this.pbProgress = pbProgress;
        this.clMoveToNextContainer = clMoveToNextContainer;
        this.etName = etName;
        this.tvError = tvError;
        this.signButton = signButton;
        this.clSignatureContainer = clSignatureContainer;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentESignBinding inflate(LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are ignored, and the caller must add
        // getRoot() to a container.
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentESignBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_e_sign, parent, false);
        // A null parent together with attachToParent true fails here with a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentESignBinding bind(View rootView) {
        int id;
        // Lookups run in field order and stop at the first absent id, so if several views are
        // missing only the first one, counting from signTextView, is reported.
        missingId: {
            id = R.id.signTextView;
            TextView signTextView = ViewBindings.findChildViewById(rootView, id);
            if (signTextView == null) break missingId;
            id = R.id.openInBrowser;
            TextView openInBrowser = ViewBindings.findChildViewById(rootView, id);
            if (openInBrowser == null) break missingId;
            id = R.id.pdfView;
            RecyclerView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) break missingId;
            id = R.id.pbPdfLoading;
            ProgressBar pbPdfLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbPdfLoading == null) break missingId;
            id = R.id.pbProgress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) break missingId;
            id = R.id.clMoveToNextContainer;
            LinearLayout clMoveToNextContainer = ViewBindings.findChildViewById(rootView, id);
            if (clMoveToNextContainer == null) break missingId;
            id = R.id.etName;
            BorderedEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) break missingId;
            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) break missingId;
            id = R.id.signButton;
            Button signButton = ViewBindings.findChildViewById(rootView, id);
            if (signButton == null) break missingId;
            id = R.id.clSignatureContainer;
            LinearLayout clSignatureContainer = ViewBindings.findChildViewById(rootView, id);
            if (clSignatureContainer == null) break missingId;
            id = R.id.nextButton;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) break missingId;
            // The root cast requires a LinearLayout, else ClassCastException.
            return new MetamapFragmentESignBinding((LinearLayout) rootView, signTextView, openInBrowser, pdfView, pbPdfLoading, pbProgress, clMoveToNextContainer, etName, tvError, signButton, clSignatureContainer, nextButton);
        }
        // Example: if etName is missing, id equals R.id.etName when the block breaks, and its full
        // resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
