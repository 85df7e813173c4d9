/*
 * Fragment that loads the eBook rows DBHandler returns for category 1 and logs each row's id,
 * title, description, favourite flag and type. It then shows the rows in the tab1 grid through
 * EbookGridAdapter, like the other tab fragments.
 */
package com.Cynotro.majid.Live.Ebooks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.eBook;
import com.Cynotro.majid.Live.R;

import java.util.List;

public class Books extends Fragment {

    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fview = inflater.inflate(R.layout.tab1, container, false);
        DBHandler db = new DBHandler(getActivity());
        String log;
        Log.d("Reading: ", "Reading all Books..");
        List<eBook> book = db.geteBookbyCategory(1);

        for (eBook cn : book) {
            log = "Id: " + cn.getID() + " ,Title: " + cn.get_title()
                    + " Description: " + cn.getDescription()
                    + ", thumb: " + cn.get_Isfav()
                    + " ,Category: " + cn.getTypeID();
            Log.d("Name: ", log);
        }
        gridView = fview.findViewById(R.id.gridView1);
        // The host activity must be EbookTabs, or the cast fails when the view is built.
        gridView.setAdapter(new EbookGridAdapter((EbookTabs) getActivity(), book));
        return fview;
    }
}
