/*
 * Backs a two-level contact list in which each group is one office. Each child row shows an
 * address from the caller's data table, plus a phone string and an e-mail string taken from fixed
 * tables at the same group and child indices. Group headers get a hard-coded label for each
 * position. Child rows for groups 2 and 3 change which parts of the inflated row are visible.
 */
package com.Cynotro.majid.Live.Location;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.Cynotro.majid.Live.R;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements
		android.widget.ExpandableListAdapter {

	private static final int GROUP_ITEM_RESOURCE = R.layout.group_item;
	private static final int CHILD_ITEM_RESOURCE = R.layout.child_item;
	RelativeLayout location;
	RelativeLayout developer;
	TableRow address_row;
	private String[][] data;
	/**
	 * These tables have one entry per group and are indexed by the same positions as data. So data
	 * may have at most four groups with one child each, and any other child index throws
	 * ArrayIndexOutOfBoundsException in getChildView.
	 */
	private String[][] Number = { { "+10000000001 OR +10000000002" },{"+10000000003 OR +10000000004"}, { "+1(000)000-0005" },{ "+10000-0000006" } };
	private String[][] Account = { { "office.one@contact.example" },{"office.two@contact.example"}, { "office.three@contact.example" },{"support@contact.example"} };

	private LayoutInflater vi;
	public Context context;

	public ExpandableListAdapter(locationActivity locationActivity,
			String[][] data) {
			this.data = data;
			this.context = locationActivity;
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return data[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return data[groupPosition].length;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View v = convertView;
		String num = Number[groupPosition][childPosition];
		String mail = Account[groupPosition][childPosition];
		String item = getChild(groupPosition, childPosition);
		if (item != null) {
			// A new row is inflated on every call and convertView is not reused, so the visibility
			// changes below never carry over from another group's row.
			v = vi.inflate(CHILD_ITEM_RESOURCE, null);
			ViewHolder holder = new ViewHolder(v);
			holder.address.setText(Html.fromHtml(item));
			holder.no.setText(num);
			holder.account.setText(mail);

			// Group 3 swaps the location block for the developer block, while group 2 removes its
			// address row with GONE so it takes no space.
			if (groupPosition == 3) {

				location = v.findViewById(R.id.locations);
				developer = v.findViewById(R.id.developer);
				location.setVisibility(View.INVISIBLE);
				developer.setVisibility(View.VISIBLE);
			}
			
			if (groupPosition == 2) {

				address_row = v.findViewById(R.id.address_row);
				address_row.setVisibility(View.GONE);
			
			}
			
			
		}
		return v;

	}

	@Override
	public String getGroup(int groupPosition) {
		return "group-" + groupPosition;
	}

	@Override
	public int getGroupCount() {
		return data.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;
		
		String item = null;
		// getGroupId returns the position itself, so pos equals groupPosition; positions above 3
		// leave item null, and the passed convertView is returned as is.
		long pos = getGroupId(groupPosition);
		if (pos == 0)
			item = "Pakistan";
		else if (pos == 1) {
			item = "U.K";
		} else if (pos == 2) {
			item = "U.S";
		} else if (pos == 3) {
			item = "For Technical Suggestions";

		}
		if (item != null) {
			v = vi.inflate(GROUP_ITEM_RESOURCE, null);
			ViewHolder holder = new ViewHolder(v);
			holder.address.setText(Html.fromHtml(item));

		}
		return v;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {

		// Ids stay stable because both id methods return plain positions over fixed tables.
		return true;
	}

}
