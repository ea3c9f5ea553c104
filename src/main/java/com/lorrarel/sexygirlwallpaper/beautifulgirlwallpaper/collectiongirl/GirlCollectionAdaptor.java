/*
 * Shows one card per BollywoodActress, with its name and image, in a RecyclerView. After the cards
 * it can add one footer row holding a progress bar. The footer exists only after addFooterView has
 * been called, and setLoadingState then switches its spinner on or off. Tapping a card opens
 * GirlListActivity and passes the card's name under "name".
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.collectiongirl;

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

public class GirlCollectionAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view types are decided by position alone: every index below itemList.size() is a card,
     * and the index equal to the size is the footer.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private ArrayList<BollywoodActress> itemList;
    /**
     * Only null versus non-null matters. The view passed in is never inflated or attached; the
     * footer row inflates its own footer_progress layout.
     */
    private View footerView;
    /**
     * Read only when the footer is bound, so a change must be followed by notifyItemChanged on the
     * footer position, as setLoadingState does.
     */
    private boolean isLoading = false;

    public GirlCollectionAdaptor(ArrayList<BollywoodActress> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getItemViewType(int position) {

        // With 4 items, positions 0 to 3 are TYPE_ITEM and position 4 is TYPE_FOOTER. Position 4
        // exists only if getItemCount includes the footer.
        if (position == itemList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            BollywoodActress actress = itemList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Recycled holders may have their spinner hidden from an earlier bind, so it is shown
            // again before the new image load. Both Glide callbacks hide it and return false, so
            // Glide still handles the target.
            itemViewHolder.item_progressBar.setVisibility(View.VISIBLE);
            itemViewHolder.category_name.setText(actress.getName());
            Glide.with(itemViewHolder.itemView.getContext())
                    .load(actress.getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            itemViewHolder.item_progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            itemViewHolder.item_progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(itemViewHolder.imageView);

            // The listener captures this bind's actress, so a click opens the list for the name
            // shown on that card.
            holder.itemView.setOnClickListener(view -> {
                Intent fullScreenIntent = new Intent(holder.itemView.getContext(), GirlListActivity.class);
                fullScreenIntent.putExtra("name", actress.getName());
                holder.itemView.getContext().startActivity(fullScreenIntent);
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The footer's spinner simply mirrors isLoading as of its last bind.
            footerHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Add 1 for the footer view if it exists
        return itemList.size() + (footerView == null ? 0 : 1);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ProgressBar item_progressBar;
        private TextView category_name;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.collection_image);
            item_progressBar = itemView.findViewById(R.id.item_progressbar);
            category_name = itemView.findViewById(R.id.collection_name);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public void addItems(ArrayList<BollywoodActress> newItems) {
        itemList.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Once a view is set, getItemCount grows by one, and the insert notice at index
     * itemList.size() animates the new footer row into place.
     */
    public void addFooterView(View view) {
        footerView = view;
        notifyItemInserted(itemList.size()); // Notify that a new item (footer) has been inserted at the end of the list
    }

    /**
     * Rebinds only the footer row at index itemList.size(), so the cards are not redrawn when
     * loading starts or stops.
     */
    public void setLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
        notifyItemChanged(itemList.size()); // Update the footer item
    }
}
