/*
 * Builds the activity's layout and gives its pager a FragmentPagerAdapter. The adapter makes a
 * MyIpFragment for position 0 and a LookupIpFragment for every other position, and takes each page
 * title from string resources. getCount alone keeps the pager to two pages.
 */
package com.dornemex.iplocation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Launcher: two pages, My IP (page 0) and Lookup IP (page 1).
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only position 0 gets MyIpFragment and any other position falls to
                // LookupIpFragment, so a third page would need a new branch here, in getPageTitle
                // and in getCount.
                return position == 0 ? new MyIpFragment() : new LookupIpFragment();
            }

            @Override
            public int getCount() {
                // This count bounds the positions the pager asks for, and getItem and getPageTitle
                // are written for exactly 0 and 1.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.my_ip : R.string.lookup_ip);
            }
        });
    }
}
