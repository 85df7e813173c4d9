/*
 * Looks up the address, phone and account text views of an inflated row once, so the adapter can
 * fill them.
 */
package com.Cynotro.majid.Live.Location;

import android.view.View;
import android.widget.TextView;

import com.Cynotro.majid.Live.R;

public class ViewHolder {
	public TextView address;
	public TextView no;
	public TextView account ;

	public ViewHolder(View v) {
		this.address = v.findViewById(R.id.address);
		this.no = v.findViewById(R.id.tel_no);
		this.account = v.findViewById(R.id.acc_no);

	}
	

	

	}
