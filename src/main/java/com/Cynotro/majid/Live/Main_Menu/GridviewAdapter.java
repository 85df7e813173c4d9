/*
 * Supplies Home's menu grid from two parallel lists, recycling cell views and filling each with
 * the title and icon resource at its position.
 */
package com.Cynotro.majid.Live.Main_Menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Cynotro.majid.Live.R;

import java.util.ArrayList;

/**
 * Home's menu grid: the i-th cell shows the i-th title with the i-th icon.
 */
public class GridviewAdapter extends BaseAdapter {

    private Home activity;
    private ArrayList<String> list;
    private ArrayList<Integer> icon;

    /**
     * The lists are kept by reference and must line up. getCount follows list alone, so icon needs
     * at least as many entries or getView fails on the extra positions.
     */
    public GridviewAdapter(Home activity, ArrayList<String> list, ArrayList<Integer> icon) {
        this.activity = activity;
        this.list = list;
        this.icon = icon;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a new cell; a recycled one keeps its layout and just gets
        // fresh text and an image below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.menu_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.menu_title)).setText(list.get(position));
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(icon.get(position));
        return convertView;
    }
}
