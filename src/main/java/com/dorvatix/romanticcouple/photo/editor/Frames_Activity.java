/*
 * Shows the frames screen: a ViewPager with one "Portrait" tab holding a FrameList fragment, with
 * custom tab views in which the selected tab is tinted. On start it asks for storage permissions.
 * If they are granted and the network is up, it runs RomanceSyncTask; if offline, it shows a
 * notice and lets a Merlin Connectable run the sync once a connection returns. Back leads to
 * Start_Activity.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.androidnetworking.AndroidNetworking;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinService;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import app.frames.cache.RomanceSyncTask;
import app.frames.ui.FramesPageListener;
import app.frames.ui.InternetDialogListener;
import app.frames.ui.fragment.FrameList;
import app.frames.ui.util.EditorUtils;

import java.util.ArrayList;
import java.util.List;

public class Frames_Activity extends AppCompatActivity {
    /**
     * onCreate takes the icon at index 1 for the Portrait tab.
     */
    public int[] frameIcons = new int[]{
            R.drawable.ic_landscape_black,
            R.drawable.ic_portrait_black
    };
    public FramesPagerAdapter pagerAdapter;
    public TabLayout tablayout_frame;
    public ViewPager viewPager_frame;
    public Activity activity;
    public Merlin networkHelper;
    public AdView bannerAd;

    /**
     * Draws every tab in black, then draws the tab at selectedIndex again in colorPrimaryDarkTP70,
     * so exactly one tab is highlighted. Tab i reads titles and iconIds at index i. selectedIndex
     * must be a valid tab index, because getTabAt returns null otherwise. For example, with one
     * tab, updateTabs(0) draws tab 0 twice and leaves it highlighted.
     */
    public final void updateTabs(int selectedIndex) {
        for (int i = 0; i < tablayout_frame.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_frame.getTabAt(i);
            // The old custom view is cleared before the new one is set.
            tab.setCustomView(null);
            String tabTitle = pagerAdapter.titles.get(i);

            LayoutInflater inflater = LayoutInflater.from(pagerAdapter.context);
            // The layout is inflated with no parent and then attached through setCustomView.
            View view = inflater.inflate(R.layout.custom_tab, null);
            TextView tv = ((TextView) view.findViewById(R.id.text1));
            tv.setText(tabTitle);
            tv.setTextColor(ContextCompat.getColor(pagerAdapter.context, R.color.colorBlack));
            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageResource(pagerAdapter.iconIds.get(i));
            icon.setColorFilter(ContextCompat.getColor(pagerAdapter.context, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
            tab.setCustomView(view);
        }

        // This second pass overrides the black view drawn for the selected tab in the loop.
        TabLayout.Tab tab = tablayout_frame.getTabAt(selectedIndex);
        tab.setCustomView(null);
        String tabTitle = pagerAdapter.titles.get(selectedIndex);

        LayoutInflater inflater = LayoutInflater.from(pagerAdapter.context);
        View view = inflater.inflate(R.layout.custom_tab, null);
        TextView tv = ((TextView) view.findViewById(R.id.text1));
        tv.setText(tabTitle);
        tv.setTextColor(ContextCompat.getColor(pagerAdapter.context, R.color.colorPrimaryDarkTP70));

        ImageView icon = view.findViewById(R.id.icon);
        icon.setImageResource(pagerAdapter.iconIds.get(selectedIndex));
        icon.setColorFilter(ContextCompat.getColor(pagerAdapter.context, R.color.colorPrimaryDarkTP70), PorterDuff.Mode.SRC_ATOP);
        tab.setCustomView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames_activity);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Log.v("LLLLL_PERMISION", "onCreate");

        // The networking library is set up with the application context.
        AndroidNetworking.initialize(getApplicationContext());

        // The network helper calls the Connectables registered with it when the connection returns.
        this.networkHelper = new Merlin.Builder().withConnectableCallbacks().build(this);

        MobileAds.initialize(this, getResources().getString(R.string.Admob_App_ID));

        View adContainer = findViewById(R.id.lay_adview);
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(getResources().getString(R.string.Banner_ID_Frames_Activity));
        ((LinearLayout) adContainer).addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);


        activity = Frames_Activity.this;
        ButterKnife.bind(activity);
        // The adapter is built after binding. Its fragments, titles and iconIds lists are appended
        // in step, so index i refers to the same page in all three.
        pagerAdapter = new FramesPagerAdapter(getSupportFragmentManager(), this);
        FramesPagerAdapter adapter = pagerAdapter;
        FrameList fragment0 = new FrameList();
        int iconId = frameIcons[1];
        adapter.fragments.add(fragment0);
        adapter.titles.add("Portrait");
        adapter.iconIds.add(iconId);
        viewPager_frame.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page. getPageTitle returns null, so tab
        // text comes only from the custom views in updateTabs.
        tablayout_frame.setupWithViewPager(viewPager_frame);
        // This must run after setupWithViewPager, when tab 0 exists.
        updateTabs(0);
        // Page changes go to FramesPageListener, which is given this activity.
        viewPager_frame.addOnPageChangeListener(new FramesPageListener(this));
        // The answer comes to onRequestPermissionsResult, which starts the frames sync.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Handles only request code 1, the one onCreate uses. Any result equal to -1
     * (PackageManager.PERMISSION_DENIED) clears granted. An empty grantResults array leaves
     * granted true.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result == -1) {
                    granted = false;
                }
            }
            if (granted) {
                // Online: RomanceSyncTask runs at once. Offline: shows a non-cancelable notice and
                // queues a callback that runs RomanceSyncTask on reconnect.
                if (EditorUtils.isNetworkAvailable(this)) {
                    new RomanceSyncTask(this).execute(new String[0]);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("No Internet Connection");
                    builder.setMessage("You need to have Mobile Data or wifi to access this.");
                    // The dialog cannot be dismissed except through its OK button.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new InternetDialogListener(this));
                    builder.create().show();

                    // Runs the sync task once a connection becomes available.
                    Connectable callback = new Connectable() {
                        public void onConnect() {
                            new RomanceSyncTask(Frames_Activity.this).execute(new String[0]);
                        }
                    };
                    // onResume binds the helper, and the helper calls this Connectable when the
                    // connection returns.
                    networkHelper.registerConnectable(callback);
                }

            } else {
                // When permissions are denied, the dialog offers to open the app's settings page
                // or to cancel with no action.
                new AlertDialog.Builder(this).setMessage("You need to enable permissions to use this feature").setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // The settings action, together with a "package" URI for this app, opens
                        // this app's details screen in system settings.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", Frames_Activity.this.getPackageName(), null));
                        Frames_Activity.this.startActivity(intent);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("LLLLL_PERMISION", "onResume");
        // The network helper is bound again on every resume.
        this.networkHelper.bind();
    }

    /**
     * A static entry that re-highlights tab i on the given activity through updateTabs.
     */
    public static void highlightTab(Frames_Activity activity, int i) {
        activity.updateTabs(i);
    }


    @Override
    public void onBackPressed() {
        // Back goes to Start_Activity with action "finish", through the same Global fields used by
        // the other screens.
        Global.currentActivity = Frames_Activity.this;
        Global.nextActivity = Start_Activity.class;
        Global.extraName = "";
        Global.action = "finish";
        Global.navigate(Global.currentActivity);
    }

    /**
     * An inner class, so each instance belongs to an activity. It pages over three parallel lists
     * that onCreate fills; the context is used when inflating tab views.
     */
    public class FramesPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<Integer> iconIds = new ArrayList<>();
        public Context context;
        public final List<String> titles = new ArrayList<>();

        @Override
        public CharSequence getPageTitle(int pos) {
            // Returns null, so the TabLayout's own titles stay empty and updateTabs supplies the
            // text.
            return null;
        }

        @Override
        public int getCount() {
            // Page count follows fragments alone, so titles and iconIds must have at least as many
            // entries.
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance for the position rather than making a new one.
            return this.fragments.get(position);
        }

        public FramesPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }
    }
}
