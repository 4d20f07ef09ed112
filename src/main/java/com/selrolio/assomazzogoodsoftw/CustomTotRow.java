/*
 * A table row showing a running total, where each setTot call adds its argument to the number
 * already displayed.
 */
package com.selrolio.assomazzogoodsoftw;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class CustomTotRow extends TableRow {
	private Context context;
	private RelativeLayout tot_row;

	public CustomTotRow(Context context) {
		super(context);
		this.context=context;
		setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tot_row = (RelativeLayout) li.inflate(R.layout.total_row_layout, null, false);
		addView( tot_row);
		// A numeric initial text is left unchanged, and a non-numeric one becomes 0 because the
		// failed parse is caught.
		this.setTot("0");
	}

	public void setTot(String points){
		// points must parse as an int, since this parse sits outside the try. For example, if "12"
		// is shown, setTot("5") shows "17".
		int valuePassed=Integer.valueOf(points);
		int tot=0;
		try{
			tot=valuePassed+Integer.parseInt(getTot());
		}
		catch (Exception e){
			
		}
		((TextView) tot_row.getChildAt(0)).setText(String.valueOf(tot));
	}

	public String getTot(){
		return ((TextView) tot_row.getChildAt(0)).getText().toString();
	}
}
