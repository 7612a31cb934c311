/*
 * Finds the device's public IP address, looks up its location details and shows them beside the
 * local Wi-Fi address. getMyIpAddress shows a progress dialog and asks MyIpParser for the public
 * address. Its response calls update, which passes the address to IpLocationParser; that parser's
 * response fills the text views and stores the result in info. Either parser's error callback or
 * the location response dismisses the dialog. The chain runs when the view is created and again
 * from the refresh menu item, and the map button reads info.
 */
package com.dornemex.iplocation;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dornemex.iplocation.common.GoogleAdmobBannerAd;
import com.dornemex.iplocation.common.MyDebug;
import com.dornemex.iplocation.helper.GoogleMap;
import com.dornemex.iplocation.helper.IpLocationInfo;
import com.dornemex.iplocation.helper.IpLocationParser;
import com.dornemex.iplocation.helper.MyIpParser;

public class MyIpFragment extends Fragment implements View.OnClickListener {


    @Bind(R.id.tvIp)
    TextView tvIp;
    @Bind(R.id.tvLocalIp)
    TextView tvLocalIp;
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
    /**
     * Modal progress dialog shared by the whole request chain; the user cannot cancel it, so only
     * the callbacks close it.
     */
    SweetAlertDialog pDialog;
    private GoogleAdmobBannerAd gAd;

    /**
     * Latest location result; it is null until the first lookup answers, which is what the map
     * button checks.
     */
    IpLocationInfo info;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myip_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Needed so that onCreateOptionsMenu adds the refresh item.
        setHasOptionsMenu(true);
        // The dialog must exist before getMyIpAddress runs, because that method shows it right
        // away.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Checking");
        pDialog.setCancelable(false);

        // The request starts during view creation, before the map listener is set and before
        // onViewCreated creates the banner.
        getMyIpAddress();
        rootView.findViewById(R.id.btnShowMap).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gAd = new GoogleAdmobBannerAd(view, R.id.google_ad_myip);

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
    public void onClick(View view) {

        if (view.getId() == R.id.btnShowMap) {
            // Any stored result is passed to the map; this screen does not check the coordinates.
            if (info != null) {
                GoogleMap.showIpLocationOnMap(getActivity(), info, info.getIp());
            } else
                Toast.makeText(getActivity(), "Cannot get public IP information. Please click on refresh button to try it again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMyIpAddress() {
        pDialog.show();

        new MyIpParser(getActivity(), new MyIpParser.OnMyIplistener() {
            @Override
            public void onResponse(String ip) {
                MyDebug.log(ip);
                // The view is gone when the user left before the answer came.
                if (getView() == null) {
                    return;
                }
                // The public address goes on to the location lookup, while the local address is
                // filled in at once, before that lookup answers.
                update(ip);
                tvLocalIp.setText(getLocalIpAddress());
            }

            @Override
            public void onError() {
                pDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
// respond to menu item selection
            case R.id.refresh_btn:
                // Refresh repeats the whole chain and shows the dialog again; info keeps the old
                // result until the new one arrives.
                getMyIpAddress();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void update(String ip) {
        IpLocationParser p = new IpLocationParser(getActivity(), new IpLocationParser.OnIpLocationlistener() {
            @Override
            public void onResponse(IpLocationInfo _info) {
                info = _info;
                if (getView() == null) {
                    return;
                }
                // The views are filled before the dialog closes; this path and onError both
                // dismiss the dialog.
                updateDisplay(_info);
                pDialog.dismiss();
            }

            @Override
            public void onError() {
                pDialog.dismiss();
            }
        });
        p.parseIp(ip);
    }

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Formatter.formatIpAddress turns the int from WifiInfo into dotted form, and an address of 0
     * prints as 0.0.0.0. It needs an attached activity, because getActivity supplies the context.
     */
    private String getLocalIpAddress() {
        WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        MyDebug.log(">>>>Local Ip address=" + ip);
        return ip;
    }

}
