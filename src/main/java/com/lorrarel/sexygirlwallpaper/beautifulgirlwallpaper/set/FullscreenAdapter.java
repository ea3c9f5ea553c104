package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Pages of the full-screen viewers. Every AD_INTERVAL entries are followed by one ad page
 * (TYPE_AD) that maps to no entry; the other pages (TYPE_IMAGE) show one entry's full image.
 */
public class FullscreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int AD_INTERVAL = 4;
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AD = 1;

    private final List<BollywoodActress> actressList;

    /**
     * The viewers also pass the tapped entry; they move the pager there themselves through
     * getAdjustedPosition.
     */
    public FullscreenAdapter(List<BollywoodActress> actressList, int clickedPosition) {
        this.actressList = actressList;
    }

    /**
     * The pager position of list entry listIndex: with AD_INTERVAL 4, entry 4 is page 5.
     */
    public int getAdjustedPosition(int listIndex) {
        return listIndex + listIndex / AD_INTERVAL;
    }

    /**
     * The list entry of a TYPE_IMAGE page; the inverse of getAdjustedPosition.
     */
    public int getOriginalPosition(int pagerPosition) {
        return pagerPosition - pagerPosition / (AD_INTERVAL + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return (position + 1) % (AD_INTERVAL + 1) == 0 ? TYPE_AD : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        return actressList.size() + actressList.size() / AD_INTERVAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.fullscreen_ad_page, parent, false);
            AdView adView = view.findViewById(R.id.fullscreen_adView);
            adView.loadAd(new AdRequest.Builder().build());
            return new RecyclerView.ViewHolder(view) { };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.fullscreen_image_page, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            ImageView imageView = holder.itemView.findViewById(R.id.fullscreen_image);
            Glide.with(imageView.getContext())
                    .load(actressList.get(getOriginalPosition(position)).getImage())
                    .into(imageView);
        }
    }
}
