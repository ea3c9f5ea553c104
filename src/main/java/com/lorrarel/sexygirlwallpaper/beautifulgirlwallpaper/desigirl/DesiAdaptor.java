/*
 * Shows a grid of BollywoodActress thumbnails backed by the caller's own list, with an optional
 * progress row at the end. getItemCount adds that footer slot only once addFooterView has stored a
 * view, and getItemViewType treats the position equal to the list size as the footer, so the two
 * must agree. Each item row loads its thumbnail with Glide. Tapping a row publishes the whole list
 * through DesiDataHolder, then starts DesiFullScreenActivity with the tapped index. addItems
 * appends entries, and setLoadingState switches the footer spinner on or off.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.DesiFullScreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class DesiAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied: the fragments keep and change this same list object, and
     * addItems appends to it too.
     */
    private ArrayList<BollywoodActress> itemList;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Read only when the footer row binds, and changed only through setLoadingState.
     */
    private boolean isLoading = false;
    /**
     * Only whether this is set matters; the stored view itself is never shown, since
     * onCreateViewHolder inflates a fresh footer layout for that row.
     */
    private View footerView;

    public DesiAdaptor(ArrayList<BollywoodActress> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getItemViewType(int position) {
        // With 30 items, positions 0 to 29 are items and position 30 is the footer.
        if (position == itemList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            BollywoodActress item = itemList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;


            // Shown before every load because holders are reused; the listener below hides it on
            // success and on failure.
            itemViewHolder.item_progressBar.setVisibility(View.VISIBLE);

            // Load image using Glide
            Glide.with(itemViewHolder.itemView.getContext())
                    .load(item.getThumbnail())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            itemViewHolder.item_progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its own handling, so the
                            // target still gets its error or image.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            itemViewHolder.item_progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })

                    .into(itemViewHolder.imageView);


            itemViewHolder.imageView.setOnClickListener(v -> {
                // Set the action for image click
                DesiDataHolder.setActressList(itemList);

                Intent intent = new Intent(itemViewHolder.itemView.getContext(), DesiFullScreenActivity.class);
                intent.putExtra("position", position);
                itemViewHolder.itemView.getContext().startActivity(intent);
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 30 items with a footer view set give 31 rows; without one they give 30.
        return itemList.size() + (footerView == null ? 0 : 1); // Add 1 for footer
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar item_progressBar;
        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            item_progressBar = itemView.findViewById(R.id.item_progressbar);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public void addItems(ArrayList<BollywoodActress> newItems) {
        itemList.addAll(newItems);
        // Redraws every row, not only the appended range.
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        this.footerView = footerView;
        // The footer sits at the list size, for example position 30 after 30 items.
        notifyItemInserted(itemList.size());
    }

    public void setLoadingState(boolean loading) {
        this.isLoading = loading;
        // Rebinds only the footer row so its spinner picks up the new flag.
        notifyItemChanged(itemList.size());
    }
}
