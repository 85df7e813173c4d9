/*
 * Fragment tab for the user's collection: reads the favourite media from
 * DBHandler.Media_collection, logs each entry, and shows them through GridviewAdapter, whose
 * toggle button can remove an item from the collection.
 */
package com.Cynotro.majid.Live.Medias;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.R;

import java.util.List;

public class Collection extends Fragment {

	private GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fview = inflater.inflate(R.layout.tab1, container, false);

		DBHandler db = new DBHandler(getActivity());
		Log.d("Reading: ", "Reading all fav Media..");

		List<Media> medias = db.Media_collection();

		for (Media cn : medias) {
			String log = "Id: " + cn.getID() + " ,Title: " + cn.get_title()
					+ ", thumb: " + cn.get_Isfav() + " ,Category: "
					+ cn.getCategoryID();

			// Writing media to log
			Log.d("Name: ", log);
		}

		gridView = fview.findViewById(R.id.gridView1);

		// The cast requires a DrawerTabs host. A removal made from this grid updates the database
		// and the cell's icon, but the item stays in this list until the view is created again.
		gridView.setAdapter(new GridviewAdapter((DrawerTabs) getActivity(),
				medias));

		return fview;
	}

}
