/*
 * Feeds a horizontal RecyclerView with Media rows, each showing a title, a thumbnail fetched
 * through the shared Volley ImageLoader, and a play button that opens a player screen. The layout
 * flag given at construction picks one of two item layouts for every row. Each row's category
 * decides both where its thumbnail comes from and which activity its play button starts. The list
 * is kept by reference, so whoever changes it must call the adapter's notify methods afterwards.
 */
package com.Cynotro.majid.Live.Medias;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Audio.Audio_view;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Video.VideoPlayerActivity;
import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

    /**
     * Used for Toasts and as the launch context for player intents; the constructor accepts only
     * MainActivity, so every row starts its player from that screen.
     */
    private Activity activity;
    /**
     * 0 selects horizontal_item_view and any other value selects horizontal_items; MainActivity
     * passes 0 for its slider row and 1 for its two other rows.
     */
    private int layout=0;
    private List<Media> media;

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list passed to the constructor makes this call
        // throw.
        return media.size();
    }

    public HorizontalAdapter(MainActivity mainActivity, List<Media> media, int layout) {
        this.layout=layout;
        activity=mainActivity;
        this.media = media;
    }

    /**
     * Looks up the three views once per created row so binding doesn't search the tree on every
     * scroll; both item layouts must contain all three ids, or binding hits a null field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtView;
        public ImageView img,play;

        public MyViewHolder(View view) {
            super(view);
            txtView = view.findViewById(R.id.txtView);
            img = view.findViewById(R.id.imageView1);
            play=view.findViewById(R.id.playbtn);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(layout==0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_item_view, parent, false);
        }
        else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_items, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Media m =media.get(position);
        holder.txtView.setText(m.get_title());
        // Selecting the TextView lets a marquee-ellipsized title scroll on its own, if the layout
        // sets that ellipsize mode.
        holder.txtView.setSelected(true);
        // Category 1 is handled as audio, with a thumbnail named by the media id (id 42 loads an
        // image named 42.jpg); any other category is handled as video, with a thumbnail keyed by
        // get_object.
        if(m.getCategoryID()==1) {
            String url_thumb = "http://media.example/Data/Media/thumbnail/"+m.getID()+".jpg";
            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            // The live drawable is both the placeholder and the error image, so a slow or failed
            // fetch never leaves a recycled row showing the previous item's picture.
            imageLoader.get(url_thumb, ImageLoader.getImageListener(holder.img, R.drawable.live, R.drawable.live));
        }
        else {
            String url_thumb = " https://img.youtube.com/vi/"+m.getGet_object()+"/0.jpg";
            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            imageLoader.get(url_thumb, ImageLoader.getImageListener(holder.img, R.drawable.live, R.drawable.live));
        }
        // A new listener replaces the recycled holder's old one on every bind, so the captured m
        // always matches the row on screen. The id goes in as an int extra under "ID", so the
        // receiving screen has to read it with the int getter.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,m.get_title(),Toast.LENGTH_SHORT).show();
                if(m.getCategoryID()==1)
                {
                    Toast.makeText(activity,"Audio Selected",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(activity, Audio_view.class);
                    intent.putExtra("ID",(int)m.getID());
                    activity.startActivity(intent);
                }
                else {
                    Toast.makeText(activity,"Video Selected",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("ID",(int)m.getID());
                    activity.startActivity(intent);
                }
            }
        });
    }
}
