/*
 * View binding for the country-pick fragment layout, exposing a title, a search EditText and a
 * RecyclerView of countries. inflate creates the views and bind checks the three ids in declared
 * order, returning a binding only when all are found. It sets no listeners or adapters; it only
 * holds the views it found.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentCountryPickBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final EditText etSearchCountry;
    public final RecyclerView rvCountries;

    private MetamapFragmentCountryPickBinding(LinearLayout rootView, TextView tvTitle, EditText etSearchCountry, RecyclerView rvCountries) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etSearchCountry = etSearchCountry;
        this.rvCountries = rvCountries;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentCountryPickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MetamapFragmentCountryPickBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_country_pick, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup stores its id before searching, so the first missing view is the one reported:
     * with both etSearchCountry and rvCountries absent, the message names etSearchCountry.
     */
    public static MetamapFragmentCountryPickBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.etSearchCountry;
            EditText etSearchCountry = ViewBindings.findChildViewById(rootView, id);
            if (etSearchCountry == null) break missingId;
            id = R.id.rvCountries;
            RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
            if (rvCountries == null) break missingId;
            return new MetamapFragmentCountryPickBinding((LinearLayout) rootView, tvTitle, etSearchCountry, rvCountries);
        }
        // getResourceName turns the stored id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
