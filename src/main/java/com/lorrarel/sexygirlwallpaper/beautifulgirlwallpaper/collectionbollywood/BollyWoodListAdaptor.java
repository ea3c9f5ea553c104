/*
 * Binds a shared list of BollywoodActress entries to thumbnail cells. Each cell shows a spinner
 * until Glide finishes loading the thumbnail, whether it succeeds or fails. Tapping a cell opens
 * BollyWoodFullScreenActivity with the whole list and the tapped position. The list is stored in
 * BollyWoodDataHolder and also sent as a JSON extra. The owning activity mutates the same list and
 * then notifies this adapter.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood.BollyWoodDataHolder;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.BollyWoodFullScreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BollyWoodListAdaptor extends RecyclerView.Adapter<BollyWoodListAdaptor.ItemViewHolder> {
    /**
     * Held by reference, not copied, so additions made by the caller are seen once the caller
     * notifies the adapter.
     */
    private ArrayList<BollywoodActress> itemList;

    public BollyWoodListAdaptor(ArrayList<BollywoodActress> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public BollyWoodListAdaptor.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BollyWoodListAdaptor.ItemViewHolder holder, int position) {

        BollywoodActress actress = itemList.get(position);
        // The spinner is reset to visible on every bind because holders are recycled. Both Glide
        // callbacks hide it, and they return false so Glide still puts the image or its failure
        // handling into imageView.
        holder.item_progressBar.setVisibility(View.VISIBLE);

        Glide.with(holder.itemView.getContext())
                .load(actress.getThumbnail())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.item_progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.item_progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.imageView);
        ///////////////////----------------Set Image Click Function------------------/////////////////
        holder.imageView.setOnClickListener(view -> {

            // The full list goes two ways: into the static BollyWoodDataHolder and as a Gson
            // string under "itemList". The full-screen screen can then page through every item,
            // starting at "position".
            BollyWoodDataHolder.setActressList(itemList);
            String jsonItemList = new Gson().toJson(itemList);

            Intent fullScreenIntent = new Intent(holder.itemView.getContext(), BollyWoodFullScreenActivity.class);
            fullScreenIntent.putExtra("position", position);
            fullScreenIntent.putExtra("itemList", jsonItemList);

            holder.itemView.getContext().startActivity(fullScreenIntent);
        });
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Appends and refreshes the whole grid. With the shared list, the caller can instead add to
     * its own list and notify.
     */
    public void addItems(ArrayList<BollywoodActress> newItems) {
        itemList.addAll(newItems);
        notifyDataSetChanged();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar item_progressBar;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            item_progressBar = itemView.findViewById(R.id.item_progressbar);
        }
    }


}
