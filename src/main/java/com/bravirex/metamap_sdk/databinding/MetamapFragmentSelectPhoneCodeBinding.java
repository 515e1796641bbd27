/*
 * Wraps the metamap_fragment_select_phone_code layout, whose LinearLayout root holds a SearchView
 * and a RecyclerView. Both inflate overloads end in bind, which finds the two children by id and
 * builds an immutable holder only when both exist. Wiring search input to the list's contents is
 * left to the caller.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentSelectPhoneCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SearchView svSearch;
    public final RecyclerView rvCountries;

    private MetamapFragmentSelectPhoneCodeBinding(LinearLayout rootView, SearchView svSearch, RecyclerView rvCountries) {
        this.rootView = rootView;
        this.svSearch = svSearch;
        this.rvCountries = rvCountries;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentSelectPhoneCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so bind always receives the layout's own root, then attaches on
     * request. A null parent with attachToParent true makes addView throw NullPointerException.
     */
    public static MetamapFragmentSelectPhoneCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_select_phone_code, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentSelectPhoneCodeBinding bind(View rootView) {
        int id;
        // svSearch is looked up first. A break from either check leaves id set to the view that
        // was not found.
        missingId: {
            id = R.id.svSearch;
            SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
            if (svSearch == null) break missingId;
            id = R.id.rvCountries;
            RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
            if (rvCountries == null) break missingId;
            // Both lookups succeeded here. The cast needs the root to be a LinearLayout.
            return new MetamapFragmentSelectPhoneCodeBinding((LinearLayout) rootView, svSearch, rvCountries);
        }
        // The raw id becomes a resource name for the message, and the error is raised as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
