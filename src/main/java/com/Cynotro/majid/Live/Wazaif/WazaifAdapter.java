/*
 * Shows a list of Wazaif records with one row view each: the title, a code line built from the ID,
 * and a thumbnail fetched over the network. The main screen and the search screen each build it
 * through their own constructor. Both constructors log every record, take a layout inflater from
 * the given activity and keep the passed list. That list then drives the count, the items and the
 * rows by position.
 */
package com.Cynotro.majid.Live.Wazaif;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Cynotro.majid.Live.Models.Wazaif;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

class WazaifAdapter extends BaseAdapter {

    List<Wazaif> wazaifs;
    private LayoutInflater layoutInflater;

    /**
     * Used by the main screen. The list must not be null, because the logging loop walks it before
     * anything else.
     */
    public WazaifAdapter(Wazaif_Main mainActivity, List<Wazaif> wazaif) {
        Log.d("Received in Main: ", "check it");
        for (Wazaif cn : wazaif) {
            String log = "Id: " + cn.getID() + " ,Title: " + cn.get_title()
                    + " ,Category: " + cn.getType_ID();
            Log.d("Name: ", log);
        }

        layoutInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wazaifs = wazaif;

    }
    /**
     * Same as the main-screen constructor, except that it logs and takes its inflater from the
     * search screen.
     */
    public WazaifAdapter(Wazaif_Search search, List<Wazaif> wazaif) {
        Log.d("Received in Search: ", "check it");
        for (Wazaif cn : wazaif) {
            String log = "Id: " + cn.getID() + " ,Title: " + cn.get_title()
                    + " ,Category: " + cn.getType_ID();
            Log.d("Name: ", log);
        }

        layoutInflater = (LayoutInflater) search.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wazaifs = wazaif;

    }



    @Override
    public int getCount() {
        return wazaifs.size();
    }

    @Override
    public Wazaif getItem(int location) {
        return wazaifs.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, not the record's ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem = convertView;
        Wazaif wazaif = getItem(position);
        // A recycled row is reused as is, and a new row is inflated only when the list has none to
        // give.
        if (listItem == null){

            listItem = layoutInflater.inflate(R.layout.wazaif_list_item,null);

        }
        TextView tvTitle = listItem.findViewById(R.id.title);
        TextView tvDesc = listItem.findViewById(R.id.desc);


        ImageView thumb = listItem.findViewById(R.id.thumb);


        // The thumbnail address ends in the record's ID plus ".jpg", so a record with ID 7 loads
        // "7.jpg".
        String url_thumb= "http://media.example/Data/Wazaif/thumbnail/"+wazaif.getID()+".jpg";

        ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        // Volley's listener shows the logo while the image loads, and shows it again if the fetch
        // fails.
        imageLoader.get(url_thumb, ImageLoader.getImageListener(thumb,
                R.drawable.logo, R.drawable.logo));


        tvTitle.setText(wazaif.get_title());
        tvDesc.setText("Code : "+wazaif.getID());
        return listItem;
    }
}
