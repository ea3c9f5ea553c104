/*
 * Shows a paged grid of actress thumbnails and opens a full-screen view on tap. The paging library
 * feeds pages into the adapter, DIFF_CALLBACK compares old and new rows, and onBindViewHolder
 * hands each loaded item to the holder's bindTo, which starts a Glide load. A tap first stores the
 * current paged list in BollyWoodDataHolder and only then starts BollyWoodFullScreenActivity with
 * the tapped index, so the list is set before that screen is launched.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.R;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;
import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.set.BollyWoodFullScreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class BollyWoodAdaptor extends PagedListAdapter<BollywoodActress, BollyWoodAdaptor.BollyWoodViewHolder> {


    /**
     * Snapshot of the list taken at the last tap; it is written only in the click listener and
     * used only to pass it on to BollyWoodDataHolder.
     */
    private List<BollywoodActress> actressList;

    protected BollyWoodAdaptor() {
        super(DIFF_CALLBACK);
    }

    class BollyWoodViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ProgressBar item_progressBar ;

        public BollyWoodViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            item_progressBar = itemView.findViewById(R.id.item_progressbar);

        }

        /**
         * Shows the spinner first; Glide then loads the thumbnail into imageView and the listener
         * hides the spinner once it is ready or has failed.
         */
        public void bindTo(BollywoodActress actress) {
            item_progressBar.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).load(actress.getThumbnail()).listener(new RequestListener<Drawable>(){

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The spinner goes on failure too; returning false leaves the rest to Glide.
                    item_progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // Clears whatever image the recycled view still shows; because the listener
                    // returns false, Glide then sets the new drawable into imageView itself.
                    imageView.setImageResource(0);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item_progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageView);
        }
    }

    public static final DiffUtil.ItemCallback<BollywoodActress> DIFF_CALLBACK = new DiffUtil.ItemCallback<BollywoodActress>() {
        @Override
        public boolean areItemsTheSame(BollywoodActress oldItem, BollywoodActress newItem) {
            // Rows count as the same item when their names match, so two entries sharing a name
            // are matched to each other when lists are compared.
            return oldItem.getName().equals(newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(BollywoodActress oldItem, BollywoodActress newItem) {
            // Content equality goes through BollywoodActress.equals; an item with the same name is
            // redrawn only when this returns false.
            return oldItem.equals(newItem);
        }
    };

    @Override
    public BollyWoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_actress, parent, false);
        return new BollyWoodViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(BollyWoodViewHolder holder, final int position) {
        // getItem gives null for a slot that is not loaded yet; such a row gets neither an image
        // nor a click listener.
        BollywoodActress actress = getItem(position);
        if (actress != null) {
            holder.bindTo(actress);


            // Each bind sets a new listener, replacing the one left by the item this recycled view
            // showed before; position is the index at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actressList = getCurrentList();
                    BollyWoodDataHolder.setActressList(actressList);
                    Intent intent = new Intent(holder.itemView.getContext(), BollyWoodFullScreenActivity.class);

                    intent.putExtra("position", position);
                    holder.itemView.getContext().startActivity(intent);

                }
            });
        }
    }

}
