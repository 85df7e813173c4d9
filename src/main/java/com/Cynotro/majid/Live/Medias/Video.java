/*
 * Tab fragment that, each time its view is created, reads every media item of category 2 from the
 * local database, logs them, and shows them in a grid through GridviewAdapter.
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

public class Video extends Fragment {

	private GridView gridView;


	/**
	 * The framework needs this empty public constructor to recreate the fragment after a
	 * configuration change or process restart.
	 */
	public Video() {
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fview = inflater.inflate(R.layout.tab1, container, false);
		DBHandler db=new DBHandler(getActivity());
		Log.d("Reading: ", "Reading all Video..");
		List<Media> medias = db.getMediabyCategory(2);

		for (Media cn : medias) {
			String log = "Id: "+cn.getID()+" ,Title: " + cn.get_title() + ", thumb: " + cn.get_Isfav()+
					" ,Category: " + cn.getCategoryID();
			Log.d("Name: ", log);
		}

		gridView = fview.findViewById(R.id.gridView1);
		// The cast requires the host activity to be DrawerTabs; any other host throws
		// ClassCastException here.
		gridView.setAdapter(new GridviewAdapter((DrawerTabs) getActivity(), medias));


		return fview;
	}
}
