package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectionbollywood;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * Adapter for the collection list. Each row shows a name and an image, and one footer row can
 * follow the last item. A click opens BollyWoodListActivity with the row's name under the key
 * "name".
 */
public class BollyWoodCollectionAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Define ViewHolder types
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private ArrayList<BollywoodActress> itemList;  // List to store category items
    private View footerView;  // Footer view for loading spinner
    private boolean isLoading = false;  // Track if data is loading

    public BollyWoodCollectionAdaptor(ArrayList<BollywoodActress> itemList) {
        this.itemList = itemList;
    }

    /**
     * Positions 0 to size-1 are items and position size is the footer. With 30 items the footer is
     * position 30.
     */
    @Override
    public int getItemViewType(int position) {
        // The position right after the last item is the footer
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
        // Inflate the appropriate view type (item or footer)
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // If it's an item, bind the item data
        if (holder instanceof ItemViewHolder) {

            // Only item positions get here, because the footer position always produces a
            // FooterViewHolder.
            BollywoodActress item = itemList.get(position);  // Get data for current item
            // Holders are recycled and an earlier load may have hidden the spinner, so every bind
            // makes it visible again first.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Show progress bar while image is loading
            itemViewHolder.item_progressBar.setVisibility(View.VISIBLE);

            itemViewHolder.category_name.setText(item.getName());

            // Load image using Glide
            Glide.with(itemViewHolder.itemView.getContext())
                    .load(item.getImage())  // Load the image URL
                    .listener(new RequestListener<Drawable>() {

                        // Handle when image load fails
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            itemViewHolder.item_progressBar.setVisibility(View.GONE);  // Hide progress bar
                            // Returning false lets Glide carry on and set the error drawable on
                            // the target.
                            return false;
                        }

                        // Handle when image load succeeds
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            itemViewHolder.item_progressBar.setVisibility(View.GONE);  // Hide progress bar
                            // Returning false lets Glide put the loaded drawable into imageView
                            // itself.
                            return false;
                        }
                    })

                    .into(itemViewHolder.imageView);  // Display the image in the ImageView

            // Handle item click
            holder.itemView.setOnClickListener(v -> {
                // Handle item click
                Intent intent = new Intent(holder.itemView.getContext(), BollyWoodListActivity.class); // Create a new Intent to navigate to BollyWoodListActivity
                // The name is taken from the item captured at bind time.
                intent.putExtra("name", item.getName()); // Pass the name of the clicked item as extra data
                holder.itemView.getContext().startActivity(intent); // Start the new activity
            });

        } else if (holder instanceof FooterViewHolder) {
            // Bind the footer view (progress bar)
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer shows isLoading as it was at its last bind. setLoadingState rebinds it.
            footerViewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);  // Show progress bar if loading
        }
    }

    @Override
    public int getItemCount() {
        // The footer counts only after addFooterView has been given a non-null view. The view
        // itself is only checked for null, because onCreateViewHolder inflates its own footer row.
        return itemList.size() + (footerView == null ? 0 : 1);  // Include the footer in the item count
    }

    // ViewHolder for regular items
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;  // Item collection_image
        private ProgressBar item_progressBar;  // Progress bar for the item
        private TextView category_name;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.collection_image);  // Find collection_image view
            item_progressBar = itemView.findViewById(R.id.item_progressbar);  // Find progress bar
            category_name = itemView.findViewById(R.id.collection_name);
        }
    }

    // ViewHolder for the footer (loading spinner)
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;  // Progress bar in the footer

        public FooterViewHolder(@NonNull View footerView) {
            super(footerView);
            progressBar = footerView.findViewById(R.id.progressBar);  // Find progress bar in the footer
        }
    }

    // Method to add new items to the RecyclerView
            public void addItems(ArrayList<BollywoodActress> items) {
        // This appends to the same list instance passed to the constructor, so the owner's list
        // grows as well.
        itemList.addAll(items);  // Add new items to the list
        // Every row is rebound, the footer included.
        notifyDataSetChanged();  // Notify RecyclerView that data has changed
    }
    // Method to add the footer view
    public void addFooterView(View footerView) {
        this.footerView = footerView;
        // The footer's position is the list size at the time of the call.
        notifyItemInserted(itemList.size());  // Insert footer at the last position
    }

    // Method to update the loading state and show the progress spinner
    public void setLoadingState(boolean loading) {
        isLoading = loading;
        // Only the footer row at position itemList.size() is rebound.
        notifyItemChanged(itemList.size());  // Notify RecyclerView to update footer
    }
}
