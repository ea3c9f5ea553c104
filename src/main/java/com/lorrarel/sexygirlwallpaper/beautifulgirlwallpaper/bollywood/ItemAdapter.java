package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood;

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
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.BollyWoodFullScreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * Adapter for the thumbnail grid. It shows one row per actress and can add one footer row after
 * the last item.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Constants to distinguish view types
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private ArrayList<BollywoodActress> itemList;
    private View footerView; // Footer view for loading spinner
    private boolean isLoading = false; // Track loading state

    public ItemAdapter(ArrayList<BollywoodActress> itemList) {
        this.itemList = itemList;
    }

    /**
     * Positions 0 to size-1 are items and position size is the footer. With 30 items the footer
     * sits at position 30.
     */
    @Override
    public int getItemViewType(int position) {
        // If position is the last item, return TYPE_FOOTER
        if (position == itemList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Any viewType other than TYPE_ITEM gets the footer layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflate item layout
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            // Inflate footer layout
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Bind data for item
        if (holder instanceof ItemViewHolder) {
            // Only item positions get here, because the footer position always produces a
            // FooterViewHolder.
            BollywoodActress item = itemList.get(position); // Get actress object for current position
            // Holders are recycled and a previous load may have hidden the spinner, so every bind
            // shows it again first.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Show progress bar initially
            itemViewHolder.item_progressBar.setVisibility(View.VISIBLE);

            // Load thumbnail, hiding the progress bar when loading ends
            Glide.with(itemViewHolder.itemView.getContext())
                    .load(item.getThumbnail()) // Load actress thumbnail image
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hide progress bar
                            itemViewHolder.item_progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its default handling and
                            // set the error drawable on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Hide progress bar when image is ready
                            itemViewHolder.item_progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded drawable into imageView
                            // itself.
                            return false;
                        }
                    })
                    .into(itemViewHolder.imageView);

            // The whole list is handed over through BollyWoodDataHolder. Only the bound index
            // travels in the Intent, under the key "position".
            itemViewHolder.imageView.setOnClickListener(v->{

                BollyWoodDataHolder.setActressList(itemList); // Set the list of photos in the data holder
                Intent intent = new Intent(itemViewHolder.itemView.getContext(), BollyWoodFullScreenActivity.class);
                intent.putExtra("position", position); // Pass the clicked position
                itemViewHolder.itemView.getContext().startActivity(intent);

            });
        } else if (holder instanceof FooterViewHolder) {
            // Show progress bar when loading, hide it when not
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer shows isLoading as it was at the last bind. setLoadingState rebinds it.
            footerViewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The footer counts only after addFooterView has been given a non-null view. Until then
        // the count equals the list size and no footer row exists.
        return itemList.size() + (footerView == null ? 0 : 1); // Count includes footer
    }

    // ViewHolder for item
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView; // Image of the actress
        ProgressBar item_progressBar; // ProgressBar for image loading

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image); // Actress image
            item_progressBar = itemView.findViewById(R.id.item_progressbar); // Progress bar
        }
    }

    // ViewHolder for footer (progress bar)
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public FooterViewHolder(@NonNull View footerView) {
            super(footerView);
            progressBar = footerView.findViewById(R.id.progressBar); // Footer progress bar
        }
    }

    // Method to add items to the list
    public void addItems(ArrayList<BollywoodActress> items) {
        // This appends to the list instance given to the constructor, so the caller's list grows
        // too.
        itemList.addAll(items);
        notifyDataSetChanged(); // Notify RecyclerView that data has changed
    }

    // Method to add footer view
    public void addFooterView(View footerView) {
        this.footerView = footerView;
        // The footer's position is the list size at the time of the call.
        notifyItemInserted(itemList.size()); // Insert footer at the last position
    }

    // Method to set the loading state
    public void setLoadingState(boolean loading) {
        isLoading = loading;
        // Only the footer row at position itemList.size() is rebound.
        notifyItemChanged(itemList.size()); // Update footer visibility
    }
}
