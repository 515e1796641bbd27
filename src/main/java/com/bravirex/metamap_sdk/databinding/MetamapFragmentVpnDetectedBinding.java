/*
 * Binds metamap_fragment_vpn_detected: a LinearLayout root with a ProgressBar and three buttons.
 * inflate builds the tree and bind looks them up in order: progress bar, try-again button, back
 * button, close button. A binding comes back only when all four are present.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentVpnDetectedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar pbLoading;
    public final Button btnActionTryAgain;
    public final Button btnBack;
    public final Button btnClose;

    private MetamapFragmentVpnDetectedBinding(LinearLayout rootView, ProgressBar pbLoading, Button btnActionTryAgain, Button btnBack, Button btnClose) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.btnActionTryAgain = btnActionTryAgain;
        this.btnBack = btnBack;
        this.btnClose = btnClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentVpnDetectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentVpnDetectedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's root rather than parent; the root
        // is attached manually afterwards, so attachToParent true with a null parent throws in
        // addView.
        View root = inflater.inflate(R.layout.metamap_fragment_vpn_detected, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentVpnDetectedBinding bind(View rootView) {
        int id;
        // A break leaves id at the lookup that failed; with pbLoading and btnActionTryAgain found
        // but btnBack missing, the message ends in id/btnBack and btnClose is never searched.
        missingId: {
            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) break missingId;
            id = R.id.btnActionTryAgain;
            Button btnActionTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnActionTryAgain == null) break missingId;
            id = R.id.btnBack;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) break missingId;
            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) break missingId;
            // bind takes any View, but this cast requires the root to be a LinearLayout.
            return new MetamapFragmentVpnDetectedBinding((LinearLayout) rootView, pbLoading, btnActionTryAgain, btnBack, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
