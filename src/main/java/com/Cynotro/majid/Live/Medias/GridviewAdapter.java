/*
 * Adapter for a grid of media items that a DrawerTabs or Search host passes in as a list. Each
 * cell shows the title and a thumbnail loaded through the shared Volley ImageLoader. It also has a
 * button that toggles the item's favourite flag in both the database and the in-memory Media, and
 * a play button that opens the audio or video screen by category. Rows are recycled through a
 * ViewHolder kept as the view's tag, and every bind re-sets icons and listeners so a reused cell
 * reflects only its current item.
 */
package com.Cynotro.majid.Live.Medias;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Audio.Audio_view;
import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Search;
import com.Cynotro.majid.Live.Video.VideoPlayerActivity;
import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class GridviewAdapter extends BaseAdapter {

	List<Media> media;
	private Activity activity;

	/**
	 * Only the activity is kept; it supplies the layout inflater and is the context for the
	 * database, the toasts and the started activities.
	 */
	public GridviewAdapter(DrawerTabs drawerTabs, List<Media> media) {
		this.media = media;
		activity = drawerTabs;
	}

	public GridviewAdapter(Search search, List<Media> media) {
		this.media = media;
		activity = search;
	}

	public static class ViewHolder {
		public TextView txtViewTitle;
		public ImageView imgViewFlag;
		public ImageView add, preview;
	}

	public int getCount() {

		return media.size();

	}

	public Media getItem(int position) {

		return media.get(position);

	}

	public long getItemId(int position) {

		return position;

	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder view;

		LayoutInflater inflator = activity.getLayoutInflater();

		final Media media = getItem(position);

		// A null convertView means there is no cell to reuse, so one is inflated and its child
		// views are cached in a ViewHolder stored as the tag; otherwise the cached holder is read
		// back.
		if (convertView == null) {

			view = new ViewHolder();

			convertView = inflator.inflate(R.layout.ebook_gridview_row, null);

			view.txtViewTitle = convertView
					.findViewById(R.id.textView1);

			view.imgViewFlag = convertView
					.findViewById(R.id.imageView1);
			view.add = convertView.findViewById(R.id.addbtn);

			view.preview = convertView.findViewById(R.id.preview);

			view.txtViewTitle.setSelected(true);
			view.preview.setImageResource(R.drawable.ic_media_play);

			convertView.setTag(view);

		} else {
			view = (ViewHolder) convertView.getTag();
		}

		final DBHandler db = new DBHandler(activity);

		// The icon is set on every bind, since a recycled cell may still show the previous item's
		// state.
		if (media.get_Isfav()) {
			view.add.setImageResource(R.drawable.minus);

		} else {
			view.add.setImageResource(android.R.drawable.ic_menu_add);
		}
		view.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.d("set fav : ", String.valueOf(media.get_Isfav()));
				// The toggle writes the flag for this id as the string "true" or "false", then
				// flips the Media object so the next tap and the next bind see the new state. For
				// example, an unfavourited item is written as "true", its icon becomes minus, and
				// the toast says it was added.
				if (!media.get_Isfav()) {

					db.setfav(new Media(media.getID()), "true");
					media.set_Isfav(true);
					view.add.setImageResource(R.drawable.minus);
					Toast.makeText(activity,
							"Added into My Collection", Toast.LENGTH_SHORT)
							.show();
				} else {

					db.setfav(new Media(media.getID()), "false");
					media.set_Isfav(false);
					view.add.setImageResource(android.R.drawable.ic_menu_add);
					Toast.makeText(activity,
							"Removed from My Collection",
							Toast.LENGTH_SHORT).show();

				}
			}
		});

		view.preview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast.makeText(activity, media.get_title(),
						Toast.LENGTH_SHORT).show();

				// Category 1 opens Audio_view and every other category opens VideoPlayerActivity;
				// each receives the id, narrowed to int, under the extra "ID".
				if (media.getCategoryID() == 1) {
					// selected is audio

					Toast.makeText(activity, "Audio Selected",
							Toast.LENGTH_SHORT).show();

					Intent intent = new Intent(activity, Audio_view.class);

					intent.putExtra("ID", (int) media.getID());
					activity.startActivity(intent);

				} else {
					Toast.makeText(activity, "Video Selected",
							Toast.LENGTH_SHORT).show();

					Intent intent = new Intent(activity,
							VideoPlayerActivity.class);

					intent.putExtra("ID", (int) media.getID());
					activity.startActivity(intent);
				}

			}

		});

		view.txtViewTitle.setText(media.get_title());
		String url_thumb;

		ImageLoader imageLoader;
		// Category 1 thumbnails are fetched from the media host by id, and all others from the
		// YouTube thumbnail URL built from get_object; the live drawable serves as both
		// placeholder and error image.
		if (media.getCategoryID() == 1) {

			url_thumb = "http://media-host.example/Data/Media/thumbnail/"
					+ media.getID() + ".jpg";
			imageLoader = AppController.getInstance().getImageLoader();

			imageLoader.get(
					url_thumb,
					ImageLoader.getImageListener(view.imgViewFlag,
							R.drawable.live, R.drawable.live));

		} else {

			url_thumb = "https://img.youtube.com/vi/" + media.getGet_object()
					+ "/0.jpg";
			imageLoader = AppController.getInstance().getImageLoader();

			imageLoader.get(
					url_thumb,
					ImageLoader.getImageListener(view.imgViewFlag,
							R.drawable.live, R.drawable.live));
		}

		return convertView;

	}

}
