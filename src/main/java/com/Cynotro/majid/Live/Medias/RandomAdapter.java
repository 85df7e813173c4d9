/*
 * List adapter that renders each Media as a row with title, view count, thumbnail and play button,
 * built from the audio or video player screen. Rows reuse convertView when one is passed in and
 * load thumbnails through the shared Volley ImageLoader. The item's category picks the thumbnail
 * source and the player that the play button opens for that item's id.
 */
package com.Cynotro.majid.Live.Medias;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class RandomAdapter extends BaseAdapter {

	/**
	 * Taken from the activity once in the constructor and reused whenever a new row has to be
	 * inflated.
	 */
	private LayoutInflater layoutInflater;

	private Activity activity;

	List<Media> media;

	/**
	 * There are two constructors, so this adapter can be built only from Audio_view or
	 * VideoPlayerActivity; both set the same three fields.
	 */
	public RandomAdapter(Audio_view audio_view, List<Media> media) {
		this.layoutInflater = (LayoutInflater) audio_view.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.media=media;
		activity=audio_view;
	}

	public RandomAdapter(VideoPlayerActivity ac, List<Media> media) {
		this.layoutInflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.media=media;
		activity=ac;
	}

	@Override
	public int getCount() {
		return media.size();
	}

	@Override
	public Media getItem(int position) {
		return media.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list changes; BaseAdapter's
		// hasStableIds stays false here.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View listItem = convertView;
        final Media media=getItem(position);
		// A recycled row already holds its child views, so only a null convertView inflates a new
		// one; inflating with a null parent drops the root's layout params from the XML.
		if (listItem == null)
			listItem = layoutInflater.inflate(R.layout.random_list_items, null);
		// The child views are looked up again on every call because no holder is cached in the
		// row.
		TextView Title = listItem.findViewById(R.id.item_title);
		TextView Views = listItem.findViewById(R.id.item_view);
        ImageView play=listItem.findViewById(R.id.play);
        ImageView thumb=listItem.findViewById(R.id.thumb);

		// Category 1 gets an image named by the media id; every other category gets one keyed by
		// get_object, mirroring HorizontalAdapter.
		if(media.getCategoryID()==1) {
			String url_thumb = "http://media.example/Data/Media/thumbnail/"+media.getID()+".jpg";
			ImageLoader imageLoader = AppController.getInstance().getImageLoader();
			imageLoader.get(url_thumb, ImageLoader.getImageListener(thumb, R.drawable.live, R.drawable.live));
		}
		else {
			String url_thumb = " https://img.youtube.com/vi/"+media.getGet_object()+"/0.jpg";
			ImageLoader imageLoader = AppController.getInstance().getImageLoader();
			imageLoader.get(url_thumb, ImageLoader.getImageListener(thumb, R.drawable.live, R.drawable.live));
		}

		Title.setText(media.get_title());

        // An item with 15 views shows "Views : 15".
        Views.setText("Views : "+media.getViews());

        // The listener is replaced on every call, so a recycled row always opens the item it
        // currently shows.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(media.getCategoryID()==1)
                {
                    Toast.makeText(activity,"Audio Selected",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(activity, Audio_view.class);
                    intent.putExtra("ID",(int)media.getID());
                    activity.startActivity(intent);
                }
                else {
                    Toast.makeText(activity,"Video Selected",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("ID",(int)media.getID());
                    activity.startActivity(intent);
                }
            }
        });

		return listItem;
	}

}
