/*
 * Runs the app's start screen: a banner ad, four menu buttons, an auto-scrolling pager of up to
 * five promoted apps with a tab indicator, and a four-column grid of all promoted apps. onCreate
 * builds these in order and requests runtime permissions on API 23 and later. The menu buttons
 * route through onClick to Frames_Activity, My_Creation_Activity, the store rating page or the
 * developer's store page. Both promotion adapters are inner classes that use the activity's
 * startActivity and report each tap through AdSource.trackClick before opening the store listing.
 * Back presses defer to Global.appManager.
 */
package com.dorvatix.romanticcouple.photo.editor;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.dorvatix.romanticcouple.photo.editor.Universal.Global;
import com.dorvatix.romanticcouple.photo.editor.View.AutoScrollViewPager;
import com.viapps.applibrery.Activity.AdSource;

import app.frames.ui.StartPageChangeListener;
import app.frames.ui.util.permission.PermissionCallback;
import app.frames.ui.util.permission.PermissionRequester;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import promo.apps.data.model.PromoApp;

import java.io.File;
import java.util.ArrayList;

public class Start_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Auto-scrolling pager of promoted-app banners, paired with the imagesIndicator tabs.
     */
    public AutoScrollViewPager promotionPager;
    public TabLayout imagesIndicator;
    public LinearLayout startLayout;
    public LinearLayout galleryLayout;
    public LinearLayout rateLayout;
    public LinearLayout moreLayout;


    public RecyclerView promotionAppsList;
    public TextView otherAppsText;
    /**
     * Supplies the promoted-app list used by both the pager and the grid, and records clicks on
     * them.
     */
    public AdSource adSource;


    public AdView adView;

    /**
     * Temp folder resolved in onCreate: on external storage when it is mounted, otherwise an
     * app-private directory.
     */
    public File tempDir;

    @Override
    public void onBackPressed() {
        // A locked back press is ignored. Otherwise an exit screen takes priority, and only when
        // there is none does finishAffinity close this task's activities.
        if (Global.appManager.isBackLocked()) {
            return;
        }

        if (Global.appManager.hasExitScreen()) {
            Global.appManager.showExitScreen((Activity) this);
            return;
        } else
            finishAffinity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adSource = new AdSource();
        promotionPager = findViewById(R.id.viewpager_promotion);
        imagesIndicator = findViewById(R.id.tab_images_indicator);
        promotionAppsList = findViewById(R.id.recycler_promotion_apps);
        otherAppsText = findViewById(R.id.txt_other_apss);

        // The AdView is built in code. Its size and unit id are set before loadAd, and it is
        // inserted into the lay_adsview container, which must be a LinearLayout for the cast.
        AdRequest adRequest = new AdRequest.Builder().build();
        View addView = findViewById(R.id.lay_adsview);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.Banner_ID_Start_Activity));
        ((LinearLayout) addView).addView(adView);
        adView.loadAd(adRequest);

        startLayout = (LinearLayout) findViewById(R.id.linear_start);
        galleryLayout = (LinearLayout) findViewById(R.id.linear_gallery);
        rateLayout = (LinearLayout) findViewById(R.id.linear_rate);
        moreLayout = (LinearLayout) findViewById(R.id.linear_more);


        // Runtime permission prompts exist only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions();

        }

        // Check for Temp file
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Temp sits at the root of external storage; mkdirs runs only when the folder is
            // absent.
            tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Temp");

            if (!tempDir.exists())
                tempDir.mkdirs();
        } else {
            // Without mounted external storage, falls back to a directory inside the app's own
            // storage.
            ContextWrapper cw = new ContextWrapper(this);
            tempDir = cw.getDir("Temp", Context.MODE_PRIVATE);
            if (!tempDir.exists())
                tempDir.mkdirs();
        }

        // Any exception here is only printed, so a failure midway leaves the remaining listeners,
        // adapters and indicator setup undone.
        try {
            startLayout.setOnClickListener(this);
            galleryLayout.setOnClickListener(this);
            rateLayout.setOnClickListener(this);
            moreLayout.setOnClickListener(this);

            // Auto-scroll is started first, then configured with its interval, cycling, and
            // stopping when touched.
            promotionPager.startAutoScroll();
            promotionPager.setInterval(3000);
            promotionPager.setCycle(true);
            promotionPager.setStopScrollWhenTouch(true);
            imagesIndicator.removeAllTabs();
            ArrayList<PromoApp> thumbImages = new ArrayList<>();
            // The pager shows at most five apps, with one indicator tab per page: 8 apps give 5
            // pages and 5 tabs, while 3 apps give 3 of each.
            if (adSource.getPromotionApps(this) != null && adSource.getPromotionApps(this).size() > 5) {
                for (int i = 0; i < 5; i++) {
                    thumbImages.add(adSource.getPromotionApps(this).get(i));
                    imagesIndicator.addTab(imagesIndicator.newTab());
                }
            } else {
                thumbImages.addAll(adSource.getPromotionApps(this));
                for (int i = 0; i < adSource.getPromotionApps(this).size(); i++) {
                    imagesIndicator.addTab(imagesIndicator.newTab());
                }
            }


            promotionPager.addOnPageChangeListener(new StartPageChangeListener(this));

            // A single page, or none, gets no indicator.
            if (thumbImages.size() >= 2) {
                imagesIndicator.setVisibility(View.VISIBLE);
            } else {

                imagesIndicator.setVisibility(View.GONE);
            }
            PromotionPagerAdapter promotionPagerAdapter = new PromotionPagerAdapter(this, thumbImages, adSource);
            promotionPager.setAdapter(promotionPagerAdapter);

            // Selects the tab for the pager's current page so that the indicator starts on the
            // page being shown.
            imagesIndicator.getTabAt(promotionPager.getCurrentItem()).select();

            // The 'other apps' label is shown only when the list is non-empty; otherwise it keeps
            // the visibility set in the layout.
            if (adSource.getPromotionApps(this).size() > 0)
                otherAppsText.setVisibility(View.VISIBLE);

            // The grid gets the full list, not the five-item slice used by the pager.
            promotionAppsList.setLayoutManager(new GridLayoutManager(this, 4));
            promotionAppsList.setAdapter(new PromotionAppsAdapter(this, adSource.getPromotionApps(this), adSource));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that forwards to the instance requestPermissions.
     */
    public static void requestPermissions(Start_Activity activity) {
        activity.requestPermissions();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        String appPackageName;
        // Start and gallery set the shared Global navigation fields (current activity, target
        // class, empty extras) before calling Global.navigate; rate and more open store pages.
        switch (view.getId()) {
            case R.id.linear_start:
                Global.currentActivity = this;
                Global.nextActivity = Frames_Activity.class;
                Global.extraValue = "";
                Global.extraName = "";
                Global.navigate(Global.currentActivity);
                break;
            case R.id.linear_gallery:
                try {
                    Global.currentActivity = this;
                    Global.nextActivity = My_Creation_Activity.class;
                    Global.extraValue = "";
                    Global.extraName = "";
                    Global.navigate(Global.currentActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_rate:
                try {
                    Uri uri;
                    appPackageName = getPackageName();
                    try {
                        uri = Uri.parse("market://details?id=" + appPackageName);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_more:
                intent = new Intent(Intent.ACTION_VIEW);
                // The developer page is built from the Account_name string resource.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + this.getResources().getString(R.string.Account_name));
                intent.setData(uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * Pager adapter whose pages are the promoted apps' banners; each page's view also serves as
     * its key object.
     */
    public class PromotionPagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;
        public ArrayList<PromoApp> apps;
        public AdSource adSource;

        public PromotionPagerAdapter(Context context, ArrayList<PromoApp> apps, AdSource adSource) {
            this.context = context;
            this.apps = apps;
            this.adSource = adSource;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison matches a
            // view with its key.
            return view == object;
        }


        /**
         * Inflates without attaching, adds the page to the container itself, and returns the page
         * as the key that destroyItem later removes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int i) {
            View view;

            view = inflater.inflate(com.dorvatix.romanticcouple.photo.editor.R.layout.promotion_image_slider, container, false);

            ImageView image = (ImageView) view.findViewById(com.dorvatix.romanticcouple.photo.editor.R.id.imageView);
            // Glide loads the banner asynchronously into the page image.
            Glide.with(context).load(apps.get(i).bannerUrl).into(image);

            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String appPackageName = apps.get(i).packageName;
                        // The click is reported under the 'splash' tag before any store intent is
                        // started, so it is recorded even if the store launch then fails.
                        adSource.trackClick(context.getPackageName(), apps.get(i).id, "splash");
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            container.addView(view);

            return view;
        }

        /**
         * The cast requires the root view of promotion_image_slider to be a RelativeLayout.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove the page view from the pager
            container.removeView((RelativeLayout) object);

        }
    }

    /**
     * Grid adapter listing every promoted app with its icon and name; highlighted apps shake, and
     * taps go to the store the same way as the pager's banners.
     */
    public class PromotionAppsAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<PromoApp> apps;
        public AdSource adSource;
        public Animation shakeAnimation;

        public PromotionAppsAdapter(Context context, ArrayList<PromoApp> apps, AdSource adSource) {
            this.context = context;
            this.apps = apps;
            this.adSource = adSource;
            // One Animation instance is loaded here and shared by every highlighted item.
            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_animation);


        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.promotion_app_container, parent, false);

            return new AppViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            AppViewHolder appViewHolder = (AppViewHolder) holder;

            try {

                Glide.with(context).load(apps.get(position).iconUrl).into(appViewHolder.iconView);
                appViewHolder.nameView.setText(apps.get(position).name);
                Log.i("LLLLL_APS", apps.get(position).name + " ** " + apps.get(position).highlight);
                // Only a highlight value of 1 starts the shake animation on the item view.
                if (apps.get(position).highlight == 1) {
                    appViewHolder.itemView.startAnimation(shakeAnimation);
                }

                // The listener captures this bind's position and reads apps at that index when
                // tapped.
                appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String appPackageName = apps.get(position).packageName;
                            adSource.trackClick(context.getPackageName(), apps.get(position).id, "splash");
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                startActivity(intent);
                            } catch (ActivityNotFoundException exception) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return apps.size();
        }


        /**
         * Holds the icon and name views, looked up once per inflated row.
         */
        @SuppressWarnings("ConstantConditions")
        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView nameView;

            public AppViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.img_app_icon);
                nameView = itemView.findViewById(R.id.txt_app_name);

            }
        }


    }


    /**
     * Asks PermissionRequester for camera access and for external-storage read and write
     * permissions.
     */
    public final void requestPermissions() {
        PermissionRequester.request(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                null,
                null,
                new PermissionCallback() {
                    // Denial defers to the base callback and returns false; onGranted does
                    // nothing.
                    @Override
                    public boolean onDenied(Context context, ArrayList<String> permissions) {
                        super.onDenied(context, permissions);
                        return false;
                    }

                    @Override
                    public void onGranted() {

                    }
                });
    }

}
