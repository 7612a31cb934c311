/*
 * Lets the user type an IPv4 address, checks it and shows what a location lookup returns for it. A
 * TextWatcher filters the input as it is typed. The Get IP button then rejects addresses with
 * fewer than four parts and private addresses before update hands the address to IpLocationParser.
 * The parser's callback stores the result in info, fills the bound text views and reveals
 * ipMainView; the Show Map button later reads the same info. The banner ad is paused, resumed and
 * destroyed along with the fragment.
 */
package com.dornemex.iplocation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dornemex.iplocation.common.GoogleAdmobBannerAd;
import com.dornemex.iplocation.common.Utils;
import com.dornemex.iplocation.helper.GoogleMap;
import com.dornemex.iplocation.helper.IpLocationInfo;
import com.dornemex.iplocation.helper.IpLocationParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class LookupIpFragment extends Fragment implements View.OnClickListener {


    @Bind(R.id.edtIp)
    EditText edtIp;
    @Bind(R.id.tvIp)
    TextView tvIp;
    @Bind(R.id.tvHostname)
    TextView tvHostname;
    @Bind(R.id.tvASN)
    TextView tvASN;
    @Bind(R.id.tvISP)
    TextView tvISP;
    @Bind(R.id.tvOrganization)
    TextView tvOrganization;
    @Bind(R.id.tvServices)
    TextView tvServices;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvContinent)
    TextView tvContinent;
    @Bind(R.id.tvCounrty)
    TextView tvCounrty;
    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvPostalCode)
    TextView tvPostalCode;
    @Bind(R.id.tvLatitude)
    TextView tvLatitude;
    @Bind(R.id.tvLongitude)
    TextView tvLongitude;
    @Bind(R.id.ipMainView)
    LinearLayout ipMainView;
    private GoogleAdmobBannerAd gAd;

    /**
     * Result of the latest lookup, kept even when the view is gone; it is null until the first
     * response, and the map button depends on it.
     */
    IpLocationInfo info;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, rootView);
        rootView.findViewById(R.id.btnGetIp).setOnClickListener(this);
        rootView.findViewById(R.id.btnShowMap).setOnClickListener(this);
        // Checks the whole text after every edit and undoes any edit after which the text no
        // longer matches the partial-address pattern.
        edtIp.addTextChangedListener(new TextWatcher() {
            // Last text that matched the pattern, used to restore the field after a rejected edit.
            private String mPreviousText = "";

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (Utils.PARTIAL_IP_ADDRESS.matcher(s)
                        .matches()) {
                    mPreviousText = s.toString();
                } else {
                    // Replacing the Editable runs afterTextChanged again with the restored text;
                    // when that text came from an earlier match, this second pass takes the first
                    // branch.
                    s.replace(0, s.length(), mPreviousText);
                    Toast.makeText(getActivity(), "Invalid input! Octets must between 0 and 255.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gAd = new GoogleAdmobBannerAd(view, R.id.google_ad_myip);
        NativeExpressAdView adView = view.findViewById(R.id.nativeAdView);
        // The native ad view is found and loaded each time the view is created.
        adView.loadAd(new AdRequest.Builder().build());
    }
    @Override
    public void onPause() {

        super.onPause();
        if (gAd != null) {
            gAd.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass call; gAd is null only if onViewCreated
        // never ran.
        if (gAd != null) {
            gAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        if (gAd != null) {
            gAd.resume();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the lookup callback checks getView
        // before it touches them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnGetIp) {
            String ip = edtIp.getText().toString();
            if (ip.split("\\.").length < 4) {
                Toast.makeText(getActivity(), "Error! The entered IP format error!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Private addresses are stopped with a dialog that lists the private ranges, so no
            // lookup is made for them.
            if (Utils.isPrivateIpAddress(ip)) {
                String content = "The IP addresses below are the private IP address.\n" + getString(R.string.private_ip_addresses);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("It's NOT a public IP address!")
                        .setContentText(content)
                        .show();
                return;
            }
            update(ip);
        }

        if (view.getId() == R.id.btnShowMap) {
            // Needs a stored result with both coordinates; info holds the last response, even one
            // whose hostname was null.
            if (info != null && info.getLatitude() != null && info.getLongitude() != null) {
                GoogleMap.showIpLocationOnMap(getActivity(), info, info.getIp());
            } else
                Toast.makeText(getActivity(), "Cannot get the latitude and longitude information of this IP!", Toast.LENGTH_SHORT).show();
        }
    }

    private void update(String ip) {
        // The listener runs when the parser answers, which may be after the user has left the
        // fragment.
        IpLocationParser p = new IpLocationParser(getActivity(), new IpLocationParser.OnIpLocationlistener() {
            @Override
            public void onResponse(IpLocationInfo _info) {
                info = _info;
                // The view is gone when the user left before the answer came.
                if (getView() == null) {
                    return;
                }
                // A null hostname is taken to mean the address has no record: only a toast is
                // shown, and the panel and the views keep their previous contents.
                if (_info.getHostname() == null) {
                    Toast.makeText(getActivity(), "Cannot find this IP address. Probably, it was NOT used!", Toast.LENGTH_SHORT).show();
                } else {
                    updateDisplay(_info);
                    ipMainView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError() {

            }
        });
        p.parseIp(ip);
    }

    /**
     * Copies each field of the result into its text view; the caller sets ipMainView's visibility.
     */
    private void updateDisplay(IpLocationInfo info) {
        tvIp.setText(info.getIp());
        tvHostname.setText(info.getHostname());
        tvASN.setText(info.getASN());
        tvISP.setText(info.getISP());
        tvOrganization.setText(info.getOrganization());
        tvServices.setText(info.getServices());
        tvType.setText(info.getType());

        tvContinent.setText(info.getContinent());
        tvCounrty.setText(info.getCountry());
        tvState.setText(info.getState());
        tvCity.setText(info.getCity());
        tvPostalCode.setText(info.getPostalCode());

        tvLatitude.setText(info.getLatitude());
        tvLongitude.setText(info.getLongitude());

    }
}
