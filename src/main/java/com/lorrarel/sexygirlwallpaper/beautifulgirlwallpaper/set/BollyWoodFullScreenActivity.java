/*
 * Shows a swipeable full-screen gallery of actress images taken from BollyWoodDataHolder. It opens
 * at the list index passed in the intent's "position" extra and lets the user save, share, or set
 * the current image as the home or lock-screen wallpaper. Each of the four actions maps the
 * current pager page to a list entry, shows a non-cancelable progress dialog, and downloads the
 * image with PRDownloader into a fixed subfolder of the public Downloads directory; the completion
 * callback then acts on the file. After a successful save or wallpaper change, a confirmation
 * panel slides up. A delayed task later hides it, starts fresh Google and Facebook interstitial
 * loads, and shows the first interstitial that is ready. The actions depend on the views, adapter
 * and WallpaperManager that onCreate sets up, so they can only run after it.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set;

import android.Manifest;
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
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodDataHolder;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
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

public class BollyWoodFullScreenActivity extends AppCompatActivity {

    /**
     * Its current item is a pager position, which can be a TYPE_AD page. Each action converts it
     * to a list index before reading actressList.
     */
    private ViewPager2 viewPager;
    /**
     * Shared by every action, which indexes it directly. It is null when the data holder has no
     * list, and then the adapter also stays null.
     */
    private List<BollywoodActress> actressList;
    private FullscreenAdapter adapter;
    private ImageButton btn_download, btn_home_screen, btn_lockscreen, btn_share;
    /**
     * Obtained once in onCreate from the application context and used only by the home-screen and
     * lock-screen actions.
     */
    private WallpaperManager wallpaperManager;

    /**
     * Links the storage permission request made in onCreate to the matching branch of
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 100;
    /**
     * Confirmation panel. Its message is written into frame_main_text before
     * showDownloadFrameLayout makes the panel visible.
     */
    private FrameLayout download_complete_layout;
    private Animation slideUpAnimation, slideDownAnimation;
    private TextView frame_main_text;
    /**
     * Banner ad inside the confirmation panel. Its AdListener shows it on a successful load and
     * removes it from layout on failure.
     */
    private AdView frame_adview;
    /**
     * Built once in onCreate and reused for the banner and for the first interstitial load.
     * loadGoogleInterstitialAd builds its own request each time.
     */
    private AdRequest adRequest;
    /**
     * Receives the interstitial loaded directly in onCreate. showInterstitialAd reads
     * mGoogleInterstitialAd instead.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    private static final String TAG = "AdActivity";
    private int swipeCount = 0;
    /**
     * Replaced with a new instance on every loadFacebookInterstitialAd call and set to null when
     * that load reports an error. It is shown only after isAdLoaded is true.
     */
    private InterstitialAd mFacebookInterstitialAd;
    /**
     * Holds the last Google interstitial delivered to loadGoogleInterstitialAd, or null after a
     * failed load. showInterstitialAd tries it before the Facebook one.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mGoogleInterstitialAd;

    /**
     * Starts both ad SDKs and their first interstitial loads, loads the banner, binds the views,
     * and asks for storage permission. It then builds the pager from the data holder's list and
     * wires the four action buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolly_wood_full_screen);

        // Let the window extend beyond the screen decorations
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Initializes the Facebook SDK before loadFacebookInterstitialAd creates its first
        // InterstitialAd.
        AudienceNetworkAds.initialize(this);

        // Load Google Ad
        loadGoogleInterstitialAd();

        // Load Facebook Ad
        loadFacebookInterstitialAd();

        // Initialize ViewPager, Buttons, and Data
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
        // The listener is attached after loadAd is called, so the visibility change depends on the
        // load callback arriving after this setup.
        frame_adview.loadAd(adRequest);

        frame_adview.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                frame_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                frame_adview.setVisibility(View.VISIBLE);
            }
        });

        // Asked once at launch; the download actions do not wait for the answer, which arrives in
        // onRequestPermissionsResult under STORAGE_PERMISSION_CODE.
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);

        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

        // A second request for the same Google ad unit as loadGoogleInterstitialAd, stored in a
        // different field. On failure the field is cleared, so a stale ad is never kept.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(BollyWoodFullScreenActivity.this, getResources().getString(R.string.google_full_interstitial_bolly), adRequest,
                new InterstitialAdLoadCallback() {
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


        // Get the clicked image position from the intent
        int clickedPosition = getIntent().getIntExtra("position", 0);

        // Get the image list from the data holder
        actressList = BollyWoodDataHolder.getActressList();


        // With no list from the data holder the pager gets no adapter and stays empty, and the
        // buttons, which act on the list, are hidden.
        if (actressList != null) {
            // The adapter receives the list and the clicked index. Pages may be TYPE_AD as well as
            // TYPE_IMAGE, so the pager position can differ from the list index.
            adapter = new FullscreenAdapter(actressList, clickedPosition);

            viewPager.setAdapter(adapter);
            // getAdjustedPosition turns the list index from the intent into a pager position.
            // Passing false jumps straight to that page without a scroll animation.
            viewPager.setCurrentItem(adapter.getAdjustedPosition(clickedPosition), false);

            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // TYPE_AD pages get no download, wallpaper or share buttons; every other
                    // type shows all four.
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

        // Listeners are attached even when actressList is null. In that case hideButtons has
        // already removed the buttons, so they cannot be clicked.
        btn_download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                downloadImage();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharedata();
            }
        });

        btn_home_screen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setwallpaper();
            }
        });

        btn_lockscreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setlockscreen();
            }
        });
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden buttons also give up their layout space.
     */
    private void hideButtons() {
        btn_download.setVisibility(View.GONE);
        btn_home_screen.setVisibility(View.GONE);
        btn_lockscreen.setVisibility(View.GONE);
        btn_share.setVisibility(View.GONE);
    }

    private void showButtons() {
        btn_download.setVisibility(View.VISIBLE);
        btn_home_screen.setVisibility(View.VISIBLE);
        btn_lockscreen.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the permission only when it is currently denied, and returns at once. The system
     * answer arrives later through onRequestPermissionsResult with the given request code.
     */
    public void checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * An interrupted request can deliver an empty grantResults array, so the length is checked
     * before element 0 is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0) {
                boolean storagePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    /**
     * Downloads the current image, sets it as the home-screen wallpaper from API 24 onward, then
     * deletes the downloaded file. On success it shows the confirmation panel and, after 2000 ms,
     * hides it and runs the interstitial sequence.
     */
    private void setwallpaper() {
        int currentPosition = viewPager.getCurrentItem();
        // Only TYPE_IMAGE pages map back to a list entry through getOriginalPosition; on any other
        // page type the action falls back to list index 0, so the buttons act on the first image.
        int originalPosition = adapter.getItemViewType(currentPosition) == FullscreenAdapter.TYPE_IMAGE ? adapter.getOriginalPosition(currentPosition) : 0;
        String imageUrl = actressList.get(originalPosition).getImage();
        String imageName = actressList.get(originalPosition).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(BollyWoodFullScreenActivity.this);
        View view = getLayoutInflater().inflate(R.layout.mprogress_dialog, null);
        builder.setView(view);
        TextView itemtext = view.findViewById(R.id.mprogress_dialog_text);
        itemtext.setText("Preparing Wallpaper...  ");
        // Setting cancelable to false keeps the dialog up until a download or wallpaper callback
        // dismisses it.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        // The folder is created if missing, and the result of mkdirs is not checked; a failure
        // shows up later through the download's onError.
        File rootDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File path = new File(rootDirectory.getAbsolutePath() + "/Desi Girl Wallpaper");
        if (!path.exists()) {
            path.mkdirs();
        }

        // The pattern yields twelve digits: day, month, two-digit year, hour, minute and second.
        // So the file is the entry's name, an underscore, those digits and ".jpg", and two
        // requests for the same entry within one second produce the same name.
        String timeStamp = new SimpleDateFormat("ddMMyyHHmmss").format(new Date());
        String imageFileName = imageName + "_" + timeStamp + ".jpg";
        // The start, pause and cancel listeners have empty bodies. Only progress, completion and
        // error change the dialog.
        PRDownloader.download(imageUrl, path.getPath(), imageFileName)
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
                        // Replaces the dialog text on each progress event with a line that Utils
                        // builds from the bytes received so far and the total.
                        itemtext.setText("Loading... " + Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The bitmap is decoded from the file path that was passed to
                        // PRDownloader.download just above.
                        Bitmap icon = BitmapFactory.decodeFile(path.getPath() + "/" + imageFileName);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The four-argument setBitmap with a target flag exists only from
                                // API 24, so below N nothing is set and only the dialog closes. A
                                // null crop rectangle uses the whole bitmap, and FLAG_SYSTEM
                                // changes the home screen only.
                                wallpaperManager.setBitmap(icon, null, true, WallpaperManager.FLAG_SYSTEM);
                                dialog.dismiss();
                                // Deletes the downloaded copy once the wallpaper is set, so this
                                // action leaves no file in the folder. Below API 24 the file is
                                // kept.
                                new File(path.getPath() + "/" + imageFileName).delete();
                                frame_main_text.setText("Wallpaper Set Successfully");
                                showDownloadFrameLayout();
                                // After 2000 ms the panel is hidden and new interstitial loads are
                                // started before showInterstitialAd picks whichever ad field is
                                // currently usable.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    hideDownloadFrameLayout();
                                        loadGoogleInterstitialAd();
                                        loadFacebookInterstitialAd();
                                        showInterstitialAd();

                                    }
                                }, 2000);
                            } else {
                                dialog.dismiss();
                            }
                        } catch (IOException e) {
                            // As after a failed download, only the dialog closes.
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }

                    // A failed download only closes the dialog; no message is shown and the panel
                    // does not appear.
                    @Override
                    public void onError(com.downloader.Error error) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Same flow as setwallpaper, including the API 24 check, file deletion and 2000 ms delay. It
     * differs in the lock-screen target flag and the confirmation text.
     */
    private void setlockscreen() {
        int currentPosition = viewPager.getCurrentItem();
        int originalPosition = adapter.getItemViewType(currentPosition) == FullscreenAdapter.TYPE_IMAGE ? adapter.getOriginalPosition(currentPosition) : 0;
        String imageUrl = actressList.get(originalPosition).getImage();
        String imageName = actressList.get(originalPosition).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(BollyWoodFullScreenActivity.this);
        View view = getLayoutInflater().inflate(R.layout.mprogress_dialog, null);
        builder.setView(view);
        TextView itemtext = view.findViewById(R.id.mprogress_dialog_text);
        itemtext.setText("Preparing Wallpaper...  ");
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        File rootDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File path = new File(rootDirectory.getAbsolutePath() + "/Desi Girl Wallpaper");
        if (!path.exists()) {
            path.mkdirs();
        }

        String timeStamp = new SimpleDateFormat("ddMMyyHHmmss").format(new Date());
        String imageFileName = imageName + "_" + timeStamp + ".jpg";
        PRDownloader.download(imageUrl, path.getPath(), imageFileName)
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
                        Bitmap icon = BitmapFactory.decodeFile(path.getPath() + "/" + imageFileName);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                // FLAG_LOCK changes only the lock-screen wallpaper and leaves the
                                // home screen as it is.
                                wallpaperManager.setBitmap(icon, null, true, WallpaperManager.FLAG_LOCK);
                                dialog.dismiss();
                                new File(path.getPath() + "/" + imageFileName).delete();
                                frame_main_text.setText("Lockscreen Wallpaper Set Successfully");
                                showDownloadFrameLayout();
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDownloadFrameLayout();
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
     * Downloads the current image into the same folder as the other actions and, on completion,
     * opens the system share chooser with the file attached. The file is not deleted afterwards,
     * and no confirmation panel or interstitial follows.
     */
    private void sharedata() {
        int currentPosition = viewPager.getCurrentItem();
        int originalPosition = adapter.getItemViewType(currentPosition) == FullscreenAdapter.TYPE_IMAGE ? adapter.getOriginalPosition(currentPosition) : 0;
        String imageUrl = actressList.get(originalPosition).getImage();
        String imageName = actressList.get(originalPosition).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(BollyWoodFullScreenActivity.this);
        View view = getLayoutInflater().inflate(R.layout.mprogress_dialog, null);
        builder.setView(view);
        TextView itemtext = view.findViewById(R.id.mprogress_dialog_text);
        itemtext.setText("Preparing Wallpaper.. ");
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        File rootDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File path = new File(rootDirectory.getAbsolutePath() + "/Desi Girl Wallpaper");
        if (!path.exists()) {
            path.mkdirs();
        }

        String timeStamp = new SimpleDateFormat("ddMMyyHHmmss").format(new Date());
        String imageFileName = imageName + "_" + timeStamp + ".jpg";
        PRDownloader.download(imageUrl, path.getPath(), imageFileName)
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
                        Bitmap bitMap = BitmapFactory.decodeFile(path.getPath() + "/" + imageFileName);
                        // Refers to the same path the download was written to, so the share target
                        // receives the completed file.
                        File f = new File(path.getPath() + "/" + imageFileName);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        // The share text ends with a store listing address built from this app's
                        // package name.
                        intent.putExtra(Intent.EXTRA_TEXT, "Download Desi Girl Wallpaper 4K & 8K Wallpapers \n" +
                                "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                        // FileProvider returns a content URI in place of a file path. The
                        // authority is the package name plus ".provider" and must match a provider
                        // declared with that authority for getUriForFile to succeed.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(BollyWoodFullScreenActivity.this, getApplicationContext().getPackageName() + ".provider", f));
                        startActivity(Intent.createChooser(intent, "Share Image"));
                        // The dialog closes after the chooser has been started, so it stays up
                        // until the share intent is dispatched.
                        dialog.dismiss();

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Downloads the current image and keeps it in the public folder. It registers the file with
     * the media scanner, then shows the confirmation panel for 3000 ms before the interstitial
     * sequence.
     */
    private void downloadImage() {
        int currentPosition = viewPager.getCurrentItem();
        int originalPosition = adapter.getItemViewType(currentPosition) == FullscreenAdapter.TYPE_IMAGE ? adapter.getOriginalPosition(currentPosition) : 0;
        String imageUrl = actressList.get(originalPosition).getImage();
        String imageName = actressList.get(originalPosition).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(BollyWoodFullScreenActivity.this);
        View view = getLayoutInflater().inflate(R.layout.mprogress_dialog, null);
        builder.setView(view);
        TextView mainitemtext = view.findViewById(R.id.mprogress_dialog_text);
        mainitemtext.setText("Saving Wallpaper...");
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        File rootDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File path = new File(rootDirectory.getAbsolutePath() + "/Desi Girl Wallpaper");
        if (!path.exists()) {
            path.mkdirs();
        }

        String timeStamp = new SimpleDateFormat("ddMMyyHHmmss").format(new Date());
        String imageFileName = imageName + "_" + timeStamp + ".jpg";
        PRDownloader.download(imageUrl, path.getPath(), imageFileName)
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
                        mainitemtext.setText("Downloading...  " + Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Here the dialog closes as soon as the download completes, because the
                        // file itself is the result and there is no further work.
                        dialog.dismiss();
                        // Passes the same path and name that were given to PRDownloader.download,
                        // so the scanner indexes the newly written file.
                        galleryAddPic(new File(path.getPath() + "/" + imageFileName));
                        frame_main_text.setText("Wallpaper Saved Successfully");
                        showDownloadFrameLayout();
                        // Waits 3000 ms here, against 2000 ms for the wallpaper actions, before
                        // hiding the panel and running the ad sequence.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDownloadFrameLayout();
                                loadGoogleInterstitialAd();
                                loadFacebookInterstitialAd();
                                showInterstitialAd();

                            }
                        },3000);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Broadcasts a media-scanner request for the file's URI so that gallery apps can list the
     * saved image.
     */
    private void galleryAddPic(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * The panel is made visible before the slide-up animation starts, so the animation runs on a
     * shown view.
     */
    private void showDownloadFrameLayout() {
        download_complete_layout.setVisibility(View.VISIBLE);
        download_complete_layout.startAnimation(slideUpAnimation);
    }

    /**
     * The slide-down animation is started, and the panel is set to GONE straight afterwards in the
     * same call.
     */
    private void hideDownloadFrameLayout() {
        download_complete_layout.startAnimation(slideDownAnimation);
        download_complete_layout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh AdRequest and loads the Google interstitial asynchronously. The callback
     * stores the ad in mGoogleInterstitialAd or clears it, so a call made right after this sees
     * the field as it was before the load finished.
     */
    private void loadGoogleInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.google_full_interstitial_bolly), adRequest, new InterstitialAdLoadCallback() {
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

    /**
     * Replaces mFacebookInterstitialAd with a new instance and starts its load. Only onError
     * changes the field again, by setting it to null; the other callbacks only log.
     */
    private void loadFacebookInterstitialAd() {
        mFacebookInterstitialAd = new InterstitialAd(this, getString(R.string.facebook_full_interstitial_bolly));
        mFacebookInterstitialAd.loadAd(
                mFacebookInterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.d(TAG, "Facebook Interstitial Ad Displayed");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Log.d(TAG, "Facebook Interstitial Ad Dismissed");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.d(TAG, "Facebook Interstitial Ad Error: " + adError.getErrorMessage());
                                mFacebookInterstitialAd = null; // Reset the ad if failed to load
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d(TAG, "Facebook Interstitial Ad Loaded");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d(TAG, "Facebook Interstitial Ad Clicked");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.d(TAG, "Facebook Interstitial Ad Impression Logged");
                            }
                        })
                        .build());
    }

    /**
     * Prefers the Google ad whenever its field is set. It falls back to the Facebook ad only if
     * that ad exists and reports isAdLoaded, and otherwise just logs that nothing is ready.
     */
    private void showInterstitialAd() {
        if (mGoogleInterstitialAd != null) {
            mGoogleInterstitialAd.show(BollyWoodFullScreenActivity.this);
        } else if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded()) {
            mFacebookInterstitialAd.show();
        } else {
            Log.d(TAG, "No Interstitial Ads Ready to Show");
        }
    }

}
