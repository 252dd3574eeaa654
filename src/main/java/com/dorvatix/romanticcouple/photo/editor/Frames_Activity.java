package com.dorvatix.romanticcouple.photo.editor;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.b.k.l;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.novoda.merlin.MerlinService;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;

import d.f.b.a.a.e_2;
import d.f.b.a.a.f_2;
import d.f.b.a.a.j;
import d.h.a.c_2;
import d.h.a.d0;
import d.h.a.f0;
import d.h.a.q;
import d.h.a.r;
import d.h.a.t;
import d.h.a.u;
import app.frames.cache.RomanceSyncTask;
import app.frames.ui.FramesPageListener;
import app.frames.ui.InternetDialogListener;
import app.frames.ui.fragment.FrameList;
import app.frames.ui.editor.EditorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists frames in a ViewPager with icon tabs and starts a sync task when the network returns.
 */
public class Frames_Activity extends l {
    public int[] frameIcons = new int[]{
            R.drawable.ic_landscape_black,
            R.drawable.ic_portrait_black
    };
    public FramesPagerAdapter pagerAdapter;
    public TabLayout tablayout_frame;
    public ViewPager viewPager_frame;
    public Activity activity;
    public q networkHelper;
    public f_2 bannerAd;

    /**
     * Rebuilds every tab's custom view in black, then rebuilds the selected one in the highlight
     * colour; selectedIndex must be below the tab count and titles and iconIds must have an entry
     * for every tab.
     */
    public final void updateTabs(int selectedIndex) {
        for (int i = 0; i < tablayout_frame.getTabCount(); i++) {
            TabLayout.g tab = tablayout_frame.c(i);
            // The old custom view is cleared and the tab refreshed before the new view is
            // attached, so the tab shows only the new one.
            tab.e = null;
            tab.b();
            String tabTitle = pagerAdapter.titles.get(i);

            LayoutInflater inflater = LayoutInflater.from(pagerAdapter.context);
            View view = inflater.inflate(R.layout.custom_tab, null);
            TextView tv = ((TextView) view.findViewById(R.id.text1));
            tv.setText(tabTitle);
            tv.setTextColor(b.h.e.a_2.a(pagerAdapter.context, R.color.colorBlack));
            ImageView view2 = view.findViewById(R.id.icon);
            view2.setImageResource(pagerAdapter.iconIds.get(i));
            view2.setColorFilter(b.h.e.a_2.a(pagerAdapter.context, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
            tab.e = view;
            tab.b();
        }

        TabLayout.g tab = tablayout_frame.c(selectedIndex);
        tab.e = null;
        tab.b();
        String tabTitle = pagerAdapter.titles.get(selectedIndex);

        LayoutInflater inflater = LayoutInflater.from(pagerAdapter.context);
        View view = inflater.inflate(R.layout.custom_tab, null);
        TextView tv = ((TextView) view.findViewById(R.id.text1));
        tv.setText(tabTitle);
        tv.setTextColor(b.h.e.a_2.a(pagerAdapter.context, R.color.colorPrimaryDarkTP70));

        ImageView view2 = view.findViewById(R.id.icon);
        view2.setImageResource(pagerAdapter.iconIds.get(selectedIndex));
        view2.setColorFilter(b.h.e.a_2.a(pagerAdapter.context, R.color.colorPrimaryDarkTP70), PorterDuff.Mode.SRC_ATOP);
        tab.e = view;
        tab.b();
    }

    @Override
    public void onCreate(Bundle encSavedInstanceState) {
        super.onCreate(encSavedInstanceState);
        setContentView(R.layout.frames_activity);

        getWindow().setFlags(1024, 1024);

        Log.v("LLLLL_PERMISION", "onCreate");

        // These three initialisers run before any view is bound.
        d.b.g.d_2.a(getApplicationContext().getApplicationContext());
        d.b.g.b_2.a();
        d.b.g.a_2.a();

        // Assembles the network helper: one listener registry is shared by the connection client
        // and the registry f0, so callbacks added later reach both.
        r builder = new q.a_2();
        builder.b = new d0<>();
        builder.a = new c_2(builder.b);
        u client = new u(this, builder.a, builder.e, builder.f);
        f0 registry = new f0(builder.b, builder.c, builder.d_4);
        q _networkHelper = new q(client, registry);


        this.networkHelper = _networkHelper;

        j.a(this, getResources().getString(R.string.Admob_App_ID));

        View adContainer = findViewById(R.id.lay_adview);
        bannerAd = new f_2(this);
        bannerAd.setAdSize(e_2.e);
        bannerAd.setAdUnitId(getResources().getString(R.string.Banner_ID_Frames_Activity));
        ((LinearLayout) adContainer).addView(bannerAd);
        d.f.b.a.a.d_2 adRequest = new d.f.b.a.a.d_2.a_2().a();
        bannerAd.a(adRequest);


        activity = Frames_Activity.this;
        getAssets();
        ButterKnife.bind(activity);
        pagerAdapter = new FramesPagerAdapter(o(), this);
        FramesPagerAdapter adapter = pagerAdapter;
        FrameList fragment0 = new FrameList();
        // Only the portrait page is added, so index 0 is the only valid tab index.
        int iconId = frameIcons[1];
        adapter.fragments.add(fragment0);
        adapter.titles.add("Portrait");
        adapter.iconIds.add(iconId);
        viewPager_frame.setAdapter(pagerAdapter);
        tablayout_frame.setupWithViewPager(viewPager_frame);
        // Highlights the first tab at start; FramesPageListener is expected to rehighlight on page
        // change.
        updateTabs(0);
        viewPager_frame.a(new FramesPageListener(this));

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the only one handled; a denial of any single permission (-1 is
        // PERMISSION_DENIED) counts as denied.
        if (requestCode == 1) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result == -1) {
                    granted = false;
                }
            }
            if (granted) {
                // Offline: shows a non-cancelable notice and queues a callback that runs
                // RomanceSyncTask on reconnect. Online, nothing is started here.
                if (!EditorUtils.isOnline(this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("No Internet Connection");
                    builder.setMessage("You need to have Mobile Data or wifi to access this.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new InternetDialogListener(this));
                    builder.create().show();

                    q networkHelper = this.networkHelper;
                    // Runs the sync task once a connection becomes available.
                    d.h.a.d_2 callback = new d.h.a.d_2() {
                        public void a() {
                            new RomanceSyncTask(Frames_Activity.this).execute(new String[0]);
                        }
                    };
                    d0 _eventListeners = networkHelper.b.a;
                    // Throws if the helper was built without a connectable-listener registry;
                    // contains() keeps a callback from being queued twice.
                    if (_eventListeners == null) {
                        throw t.a(d.h.a.d_2.class);
                    } else if (!_eventListeners.a.contains(callback)) {
                        _eventListeners.a.add(callback);
                    }
                }

            } else {
                // Opens this app's system settings page so the user can grant the permissions
                // manually.
                new AlertDialog.Builder(this).setMessage("You need to enable permissions to use this feature").setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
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
        u client = this.networkHelper.a;
        // The connection is created once and reused; 1 is BIND_AUTO_CREATE, so the service is
        // started if needed on each resume.
        if (client.d_4 == null) {
            client.d_4 = new u.b_2(client.a, client.b, client.e, client.c);
        }
        client.a.bindService(new Intent(client.a, MerlinService.class), client.d_4, 1);
    }

    public static void highlightTab(Frames_Activity fragAct, int i) {
        fragAct.updateTabs(i);
    }


    @Override
    public void onBackPressed() {
        Global.currentActivity = Frames_Activity.this;
        Global.nextActivity = Start_Activity.class;
        Global.extra = "";
        Global.action = "finish";
        Global.navigate(Global.currentActivity);
    }

    public class FramesPagerAdapter extends b.l.a.r {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<Integer> iconIds = new ArrayList<>();
        public Context context;
        public final List<String> titles = new ArrayList<>();

        @Override
        public CharSequence a(int pos) {
            // Returns no page title, so tab text comes only from the custom views set in
            // updateTabs.
            return null;
        }

        @Override
        public int a() {
            return this.fragments.size();
        }

        public FramesPagerAdapter(b.l.a.j fm, Context context) {
            super(fm);
            this.context = context;
        }
    }
}
