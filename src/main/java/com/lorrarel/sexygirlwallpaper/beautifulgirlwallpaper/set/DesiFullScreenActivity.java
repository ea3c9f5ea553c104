/*
 * Shows a swipeable full-screen pager of wallpaper entries from DesiDataHolder, opening at the
 * list index given in the launching intent's "position" extra. From any image page the user can
 * download the image, share it, or set it as the home or lock screen wallpaper. Each of these four
 * actions works the same way: it resolves the current pager page to a list entry, shows a
 * non-cancelable progress dialog, and downloads the image with PRDownloader into a folder under
 * the public Downloads directory. When the download completes, the file is registered with the
 * media scanner, applied through WallpaperManager and then deleted, or shared through a
 * FileProvider URI. After a successful save or wallpaper action, a confirmation panel slides in,
 * and after a delay the activity tries to show a Google or Facebook interstitial ad from the
 * fields that the two load methods refill.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.Utils;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl.DesiDataHolder;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DesiFullScreenActivity extends AppCompatActivity{
    private ViewPager2 viewPager;
    /**
     * Stays null when DesiDataHolder has no list. In that case the four buttons are hidden, which
     * is what keeps their handlers, and the adapter calls inside them, from running.
     */
    private FullscreenAdapter adapter;
    private ImageButton btn_download, btn_home_screen, btn_lockscreen, btn_share;
    private WallpaperManager wallpaperManager;
    /**
     * Confirmation panel shown by showDownloadFrameLayout after a successful save or wallpaper
     * change. It holds frame_main_text for the message and frame_adview for a banner.
     */
    private FrameLayout download_complete_layout;
    // Declare the interstitial ad variable
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Request code passed to requestPermissions in onCreate and matched again in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 100;
    private Animation slideUpAnimation, slideDownAnimation;
    private TextView frame_main_text;
    private AdView frame_adview;
    /**
     * Shared by the banner load and the first interstitial load in onCreate.
     * loadGoogleInterstitialAd builds its own local request instead of using this field.
     */
    private AdRequest adRequest;
    private static final String TAG="AdActivity";
    /**
     * Indexed only with values from getOriginalPosition, or 0, never with raw pager positions,
     * because the pager also contains ad pages that have no list entry.
     */
    private List<BollywoodActress> actressList;

    /**
     * Replaced by a new, not-yet-loaded instance on every loadFacebookInterstitialAd call and set
     * to null on a load error. For that reason showInterstitialAd checks isAdLoaded before calling
     * show.
     */
    private InterstitialAd mFacebookInterstitialAd;
    /**
     * Set only by the loadGoogleInterstitialAd callbacks: the loaded ad on success, null on
     * failure. showInterstitialAd prefers it over the Facebook ad whenever it is not null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mGoogleInterstitialAd;
    private int swipeCount = 0;

    @SuppressLint("WrongThread")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desi_full_screen);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the image
        // can be drawn beneath the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Initialize the Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Preload both Google and Facebook interstitial ads
        loadGoogleInterstitialAd();
        // Preloading here means the ad fields may already be filled by the time the first
        // successful action calls showInterstitialAd.
        loadFacebookInterstitialAd();

        viewPager = findViewById(R.id.viewPager);
        btn_download = findViewById(R.id.btn_download);
        btn_home_screen = findViewById(R.id.btn_homescreen);
        btn_lockscreen = findViewById(R.id.btn_lockscreen);
        btn_share = findViewById(R.id.btn_share);
        download_complete_layout = findViewById(R.id.download_complete_layout);

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        frame_main_text = findViewById(R.id.download_main_textitem);
        frame_adview = findViewById(R.id.download_adView);
        adRequest = new AdRequest.Builder().build();
        // The banner's visibility is left to the layout until one of the listener callbacks below
        // runs. A failed load hides it, and a successful load shows it.
        frame_adview.loadAd(adRequest);
        frame_adview.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);frame_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                frame_adview.setVisibility(View.VISIBLE);
            }
        });

        // Asks for write access as soon as the activity opens. The download actions do not wait
        // for, or check, the user's answer.
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);

        // Uses the application context, so the WallpaperManager instance is not bound to this
        // activity.
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

        // A second Google interstitial load for the same ad unit. Its result goes to
        // mInterstitialAd, not to mGoogleInterstitialAd, which loadGoogleInterstitialAd fills and
        // showInterstitialAd reads.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.google_full_interstitial_desi), adRequest,   new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                mInterstitialAd = null;
            }
        });


        Intent intent = getIntent();
        // Falls back to 0, the first list entry, when the extra is absent. The value is a list
        // index, not a pager index.
        int position = intent.getIntExtra("position", 0);

        actressList = DesiDataHolder.getActressList();
        // When the holder has no list, no adapter is attached and the pager stays empty, and the
        // buttons, which act on the list, are hidden.
        if (actressList != null) {
            // The adapter receives both the list and the starting list index, and converts between
            // list indexes and pager indexes.
            adapter = new FullscreenAdapter(actressList, position);
            viewPager.setAdapter(adapter);
            // Jumps without animation to the pager index that the adapter reports for the
            // requested list index.
            viewPager.setCurrentItem(adapter.getAdjustedPosition(position), false);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // TYPE_AD pages hide all four action buttons, and every other type
                    // shows them. This keeps the buttons from acting on pages that have no list
                    // entry.
                    if (adapter.getItemViewType(position) == FullscreenAdapter.TYPE_AD) {
                        hideButtons();
                    } else {
                        showButtons();
                    }
                }
            });

        } else {
            hideButtons();
        }
        // The four listeners are attached even when the list is null. In that case the buttons are
        // already hidden, so these handlers cannot be reached.
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedata();
            }
        });
        btn_home_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setwallpaper();
            }
        });
        btn_lockscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setlockscreen();
            }
        });
    }
    /**
     * Hides all four action buttons. Called for ad pages and when there is no list.
     */
    private void hideButtons() {
        btn_download.setVisibility(View.GONE);
        btn_home_screen.setVisibility(View.GONE);
        btn_lockscreen.setVisibility(View.GONE);
        btn_share.setVisibility(View.GONE);
    }
    /**
     * Shows all four action buttons again. Called when the pager lands on a page that is not an ad
     * page.
     */
    private void showButtons() {
        btn_download.setVisibility(View.VISIBLE);
        btn_home_screen.setVisibility(View.VISIBLE);
        btn_lockscreen.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.VISIBLE);
    }
    /**
     * Requests the permission only when it is currently denied. No rationale is shown first, and
     * this method does not wait for the answer.
     */
    public void checkPermission(String permission, int requestCode)
    {
        // Checking if permission is not granted
        if (ContextCompat.checkSelfPermission(DesiFullScreenActivity.this, permission)== PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(DesiFullScreenActivity.this, new String[] { permission }, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for STORAGE_PERMISSION_CODE are examined. Both branches are empty, so
        // neither a grant nor a denial changes anything in this activity.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {

            }
        }
    }

    /**
     * Downloads the current entry's image and applies it as the home screen wallpaper. It assumes
     * adapter and actressList are not null, which holds whenever the buttons are visible. The
     * progress dialog is closed by whichever download callback runs. On success the downloaded
     * file is deleted, the confirmation panel is shown, and two seconds later the ad loads are
     * restarted and an interstitial is shown if one is ready.
     */
    private void setwallpaper() {
        // When the current page is not a TYPE_IMAGE page, the first list entry is used.
        int actressPosition = 0;
        int currentPosition = viewPager.getCurrentItem();

        // Only TYPE_IMAGE pages map back to a position in the list
        if (adapter.getItemViewType(currentPosition) == FullscreenAdapter.TYPE_IMAGE) {
            actressPosition = adapter.getOriginalPosition(currentPosition);
        }

        // getImage supplies the download URL, and getName becomes the prefix of the saved file
        // name.
        String imageUrl = actressList.get(actressPosition).getImage();
        String imageName = actressList.get(actressPosition).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(DesiFullScreenActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.mprogress_dialog, null);
        builder.setView(alertLayout);
        TextView itemtext = alertLayout.findViewById(R.id.mprogress_dialog_text);
        itemtext.setText("Preparing Wallpaper...  ");
        AlertDialog dialog = builder.create();
        // The dialog cannot be closed by the user, so only the completion and error callbacks
        // below dismiss it.
        dialog.setCancelable(false);
        // A transparent window background leaves only the inflated mprogress_dialog layout
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The file is written under the public Downloads directory, in a "Desi Girl Wallpaper"
        // folder that mkdirs creates together with any missing parents.
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);

        File dir = new File(path.getAbsolutePath() + "/Desi Girl Wallpaper");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Produces twelve digits: day, month, two-digit year, hour, minute, second. Two requests
        // for the same entry within the same second therefore produce the same file name.
        SimpleDateFormat sdf= new SimpleDateFormat("ddMMyyHHmmss");
        Date date = new Date();
        String strDate= sdf.format(date);

        // For an entry named X, the file name becomes "X_" followed by the twelve timestamp digits
        // and ".jpg".
        String fileName = imageName + "_" + strDate + ".jpg";

        // Of the listeners attached here, only progress, completion and error do any work. The
        // start, pause and cancel listeners have empty bodies.
        PRDownloader.download(imageUrl, dir.getPath(), fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Utils.getProgressDisplayLine turns the byte counts reported so far into
                        // the progress text shown in the dialog.
                        itemtext.setText("Loading... " + Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        // Reads back the file just written, at the same dir path and fileName used
                        // for the download.
                        Bitmap myBitmap = BitmapFactory.decodeFile(dir.getPath()+"/"+fileName);
                        try {
                            // The four-argument setBitmap with a which flag exists only from API
                            // 24 (N). Below that level, the dialog simply closes, the wallpaper
                            // stays unchanged, and the downloaded file stays on disk.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // A null crop hint applies the whole bitmap, true allows the
                                // wallpaper to be backed up, and FLAG_SYSTEM limits the change to
                                // the home screen.
                                wallpaperManager.setBitmap(myBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                dialog.dismiss();
                                File fdelete = new File(dir.getPath() + "/" + fileName);
                                // Deleting the file after it is applied leaves no copy in the
                                // Downloads folder. This is what distinguishes the wallpaper
                                // action from downloadImage.
                                fdelete.delete();

                                frame_main_text.setText("Wallpaper Set Successfully");
                                showDownloadFrameLayout(); // Show the frame layout

                                // Delay for 2 seconds before hiding the frame layout and starting the interstitial ad
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDownloadFrameLayout(); // Hide the frame layout
                                        loadGoogleInterstitialAd();
                                        loadFacebookInterstitialAd();
                                        // The two loads just started complete later, so
                                        // showInterstitialAd acts on whatever the ad fields hold
                                        // at this moment.
                                        showInterstitialAd();
                                    }
                                }, 2000);
                            } else {
                                dialog.dismiss();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }
                    @Override
                    public void onError(com.downloader.Error error) {
                        // A failed download only closes the dialog, with no message to the user.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Follows the same path as setwallpaper, but applies the image to the lock screen and uses its
     * own success message. It has the same preconditions on adapter and actressList and the same
     * two-second delay before the ad step.
     */
    private void setlockscreen() {
        int actressPosition = 0;
        int currentPosition = viewPager.getCurrentItem();

        // Only TYPE_IMAGE pages map back to a position in the list
        if (adapter.getItemViewType(currentPosition) == FullscreenAdapter.TYPE_IMAGE) {
            // Ad pages have no list entry, so in that case actressPosition stays 0 and the first
            // list entry is used.
            actressPosition = adapter.getOriginalPosition(currentPosition);
        }

        String imageUrl = actressList.get(actressPosition).getImage();
        String imageName = actressList.get(actressPosition).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(DesiFullScreenActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.mprogress_dialog, null);
        builder.setView(alertLayout);
        TextView itemtext = alertLayout.findViewById(R.id.mprogress_dialog_text);
        itemtext.setText("Preparing Wallpaper...  ");
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(path.getAbsolutePath() + "/Desi Girl Wallpaper");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        SimpleDateFormat sdf= new SimpleDateFormat("ddMMyyHHmmss");
        Date date = new Date();
        String strDate= sdf.format(date);

        String fileName = imageName + "_" + strDate + ".jpg";

        PRDownloader.download(imageUrl, dir.getPath(), fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        itemtext.setText("Loading...  " + Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        Bitmap myBitmap = BitmapFactory.decodeFile(dir.getPath()+"/"+fileName);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // FLAG_LOCK applies the bitmap to the lock screen only, leaving
                                // the home screen wallpaper unchanged.
                                wallpaperManager.setBitmap(myBitmap, null, true, WallpaperManager.FLAG_LOCK);
                                dialog.dismiss();
                                File fdelete = new File(dir.getPath() + "/" + fileName);
                                fdelete.delete();

                                frame_main_text.setText("Lockscreen Wallpaper Set Successfully");
                                showDownloadFrameLayout(); // Show the frame layout

                                // Delay for 2 seconds before hiding the frame layout and starting the interstitial ad
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDownloadFrameLayout(); // Hide the frame layout
                                        loadGoogleInterstitialAd();
                                        loadFacebookInterstitialAd();
                                        showInterstitialAd();
                                    }
                                }, 2000);


                            } else {
                                dialog.dismiss();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Downloads the current entry's image and hands it to a share chooser. Unlike the wallpaper
     * actions, it keeps the file in the Downloads folder, shows no confirmation panel and triggers
     * no interstitial.
     */
    private void sharedata() {
        int actressPosition = 0;
        int currentPosition = viewPager.getCurrentItem();

        // Only TYPE_IMAGE pages map back to a position in the list
        if (adapter.getItemViewType(currentPosition) == FullscreenAdapter.TYPE_IMAGE) {
            actressPosition = adapter.getOriginalPosition(currentPosition);
        }

        String imageUrl = actressList.get(actressPosition).getImage();
        String imageName = actressList.get(actressPosition).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(DesiFullScreenActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.mprogress_dialog, null);
        builder.setView(alertLayout);
        TextView itemtext = alertLayout.findViewById(R.id.mprogress_dialog_text);
        itemtext.setText("Preparing Wallpaper.. ");
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);

        File dir = new File(path.getAbsolutePath() + "/Desi Girl Wallpaper");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        SimpleDateFormat sdf= new SimpleDateFormat("ddMMyyHHmmss");
        Date date = new Date();
        String strDate= sdf.format(date);

        String fileName = imageName + "_" + strDate + ".jpg";

        PRDownloader.download(imageUrl, dir.getPath(), fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        itemtext.setText("Loading... " + Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        Bitmap myBitmap = BitmapFactory.decodeFile(dir.getPath()+"/"+fileName);
                        // The same path as the download target. The FileProvider URI below is
                        // built from this File.
                        File file = new File(dir.getPath()+"/"+fileName);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");

                        // Adds a text line containing a store link built from this app's package
                        // name, sent alongside the image.
                        intent.putExtra(Intent.EXTRA_TEXT,"Download Desi Girl Wallpaper 4K & 8K Wallpapers \nhttps://play.google.com/store/apps/details?id="+getPackageName()+"\n");
                        // The authority is the package name plus ".provider". A matching provider
                        // must be declared whose paths cover this folder, otherwise getUriForFile
                        // throws IllegalArgumentException.
                        intent.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(
                                        DesiFullScreenActivity.this,
                                        getApplicationContext()
                                                .getPackageName()
                                                + ".provider", file));

                        // The dialog is dismissed after the chooser is started, so it stays up
                        // until the share sheet is launched.
                        startActivity(Intent.createChooser(intent, "Share Image"));
                        dialog.dismiss();

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Downloads the current entry's image and keeps it in the Downloads folder. It then registers
     * the file with the media scanner, shows the confirmation panel, and after three seconds
     * restarts the ad loads and tries to show an interstitial.
     */
    private void downloadImage() {
        int actressPosition = 0;
        int currentPosition = viewPager.getCurrentItem();

        // Only TYPE_IMAGE pages map back to a position in the list
        if (adapter.getItemViewType(currentPosition) == FullscreenAdapter.TYPE_IMAGE) {
            actressPosition = adapter.getOriginalPosition(currentPosition);
        }

        String imageUrl = actressList.get(actressPosition).getImage();
        String imageName = actressList.get(actressPosition).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(DesiFullScreenActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.mprogress_dialog, null);
        builder.setView(alertLayout);
        TextView mainitemtext = alertLayout.findViewById(R.id.mprogress_dialog_text);
        mainitemtext.setText("Saving Wallpaper...");
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);

        File dir = new File(path.getAbsolutePath() + "/Desi Girl Wallpaper");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        SimpleDateFormat sdf= new SimpleDateFormat("ddMMyyHHmmss");
        Date date = new Date();
        String strDate= sdf.format(date);

        String fileName = imageName + "_" + strDate + ".jpg";

        PRDownloader.download(imageUrl, dir.getPath(), fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // The progress text starts with "Downloading" here, unlike the "Loading"
                        // text used by the other three actions.
                        mainitemtext.setText("Downloading...  " + Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        dialog.dismiss();
                        // Makes the new file visible to gallery apps. No bitmap is decoded on this
                        // path.
                        galleryAddPic(new File(dir.getPath() + "/" + fileName));

                        frame_main_text.setText("Wallpaper Saved Successfully");
                        showDownloadFrameLayout(); // Show the frame layout

                        // Delay for 3 seconds before hiding the frame layout and starting the interstitial ad
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDownloadFrameLayout(); // Hide the frame layout
                                loadGoogleInterstitialAd();
                                loadFacebookInterstitialAd();
                                showInterstitialAd();
                            }
                        }, 3000);

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        dialog.dismiss();
                    }
                });
    }
    /**
     * Broadcasts a media scanner request with a file-scheme URI for the given path.
     */
    private void galleryAddPic(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }
    private void showDownloadFrameLayout() {
        // The panel is made visible before the slide-up animation starts, so the animation plays
        // on a shown view.
        download_complete_layout.setVisibility(View.VISIBLE);
        download_complete_layout.startAnimation(slideUpAnimation);
    }
    // Method to hide the frame layout
    private void hideDownloadFrameLayout() {
        download_complete_layout.startAnimation(slideDownAnimation);
        download_complete_layout.setVisibility(View.GONE);
    }
    /**
     * Builds a fresh AdRequest on every call. The result arrives later through the callback, which
     * stores the ad or clears the field.
     */
    private void loadGoogleInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.google_full_interstitial_desi), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                mGoogleInterstitialAd = interstitialAd;
                Log.i(TAG, "Google Interstitial Ad Loaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mGoogleInterstitialAd = null;
                Log.d(TAG, "Google Interstitial Ad Failed to Load: " + loadAdError.toString());
            }
        });
    }

    private void loadFacebookInterstitialAd() {
        // Each call creates a new instance and drops the previous one, loaded or not. Until its
        // onAdLoaded fires, isAdLoaded on the new instance is false.
        mFacebookInterstitialAd = new InterstitialAd(this, getString(R.string.facebook_full_interstitial_desi));
        mFacebookInterstitialAd.loadAd(mFacebookInterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed
                Log.d(TAG, "Facebook Interstitial Ad Displayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial ad dismissed
                Log.d(TAG, "Facebook Interstitial Ad Dismissed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load
                Log.d(TAG, "Facebook Interstitial Ad Error: " + adError.getErrorMessage());
                // Clearing the field on an error makes showInterstitialAd skip Facebook until the
                // next load call creates a new instance.
                mFacebookInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad loaded
                Log.d(TAG, "Facebook Interstitial Ad Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
                Log.d(TAG, "Facebook Interstitial Ad Clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Impression logged
                Log.d(TAG, "Facebook Interstitial Ad Impression Logged");
            }
        }).build());
    }

    /**
     * Shows at most one ad. A non-null Google ad is shown first. The Facebook ad is shown only
     * when no Google ad is held and it reports itself loaded. Otherwise only a log line is
     * written.
     */
    private void showInterstitialAd() {
        if (mGoogleInterstitialAd != null) {
            mGoogleInterstitialAd.show(this);
        } else if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded()) {
            mFacebookInterstitialAd.show();
        } else {
            Log.d(TAG, "No Interstitial Ads Ready to Show");
        }
    }
}
