/*
 * Connects each annotated view field of LookupIpFragment to its view in an inflated layout, and
 * clears those fields again. bind looks up every id in the source with the Finder and casts each
 * view to the field's type. unbind sets the same sixteen fields back to null. The fragment calls
 * these through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the
 * fields can only be used between those two calls.
 */
package com.dornemex.iplocation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The type bound T means the binder only touches fields declared on LookupIpFragment, so any T it
 * is given has them.
 */
public class LookupIpFragment$$ViewBinder<T extends LookupIpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the error raised when an id is missing from
    // source, so a layout that lacks any of these ids fails during bind instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.edtIp, "field 'edtIp'");
    target.edtIp = finder.castView(view, R.id.edtIp, "field 'edtIp'");
    view = finder.findRequiredView(source, R.id.tvIp, "field 'tvIp'");
    target.tvIp = finder.castView(view, R.id.tvIp, "field 'tvIp'");
    view = finder.findRequiredView(source, R.id.tvHostname, "field 'tvHostname'");
    target.tvHostname = finder.castView(view, R.id.tvHostname, "field 'tvHostname'");
    view = finder.findRequiredView(source, R.id.tvASN, "field 'tvASN'");
    target.tvASN = finder.castView(view, R.id.tvASN, "field 'tvASN'");
    view = finder.findRequiredView(source, R.id.tvISP, "field 'tvISP'");
    target.tvISP = finder.castView(view, R.id.tvISP, "field 'tvISP'");
    view = finder.findRequiredView(source, R.id.tvOrganization, "field 'tvOrganization'");
    target.tvOrganization = finder.castView(view, R.id.tvOrganization, "field 'tvOrganization'");
    view = finder.findRequiredView(source, R.id.tvServices, "field 'tvServices'");
    target.tvServices = finder.castView(view, R.id.tvServices, "field 'tvServices'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvContinent, "field 'tvContinent'");
    target.tvContinent = finder.castView(view, R.id.tvContinent, "field 'tvContinent'");
    view = finder.findRequiredView(source, R.id.tvCounrty, "field 'tvCounrty'");
    target.tvCounrty = finder.castView(view, R.id.tvCounrty, "field 'tvCounrty'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvPostalCode, "field 'tvPostalCode'");
    target.tvPostalCode = finder.castView(view, R.id.tvPostalCode, "field 'tvPostalCode'");
    view = finder.findRequiredView(source, R.id.tvLatitude, "field 'tvLatitude'");
    target.tvLatitude = finder.castView(view, R.id.tvLatitude, "field 'tvLatitude'");
    view = finder.findRequiredView(source, R.id.tvLongitude, "field 'tvLongitude'");
    target.tvLongitude = finder.castView(view, R.id.tvLongitude, "field 'tvLongitude'");
    view = finder.findRequiredView(source, R.id.ipMainView, "field 'ipMainView'");
    // ipMainView is the result panel that the fragment makes visible after a successful lookup; it
    // is bound like the text views but cast to LinearLayout.
    target.ipMainView = finder.castView(view, R.id.ipMainView, "field 'ipMainView'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so a field added to one method has to be added to
    // the other; after this the fragment must not touch the fields until the next bind.
    target.edtIp = null;
    target.tvIp = null;
    target.tvHostname = null;
    target.tvASN = null;
    target.tvISP = null;
    target.tvOrganization = null;
    target.tvServices = null;
    target.tvType = null;
    target.tvContinent = null;
    target.tvCounrty = null;
    target.tvState = null;
    target.tvCity = null;
    target.tvPostalCode = null;
    target.tvLatitude = null;
    target.tvLongitude = null;
    target.ipMainView = null;
  }
}
