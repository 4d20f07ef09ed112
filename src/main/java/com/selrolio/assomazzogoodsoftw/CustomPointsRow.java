/*
 * A table row wrapping one editable points field, inflated from points_row_layout. Callers read,
 * write, enable and disable that field through the row.
 */
package com.selrolio.assomazzogoodsoftw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

@SuppressLint("ViewConstructor")
public class CustomPointsRow extends TableRow {

	Context context;
	private EditText pointsValue;
	private LinearLayout points_row;

	@SuppressLint("DefaultLocale")
	public CustomPointsRow(Context context) {
		super(context);
		this.context=context;
		setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		points_row = (LinearLayout) li.inflate(R.layout.points_row_layout, null);
		addView(points_row);

	}

	/**
	 * Every accessor reaches the field as child 0 of the inflated layout, so that layout must keep
	 * an EditText at index 0 or these casts fail.
	 */
	public void setPoints(String points){
		((EditText) points_row.getChildAt(0)).setText(points);
	}

	public EditText getEditText(){
		return (EditText) points_row.getChildAt(0);
	}

	/**
	 * A disabled field keeps its text, so getPoints still returns it.
	 */
	public void disableEditText(){
		((EditText) points_row.getChildAt(0)).setEnabled(false);
	}

	public String getPoints(){

		return ((EditText) points_row.getChildAt(0)).getText().toString();
	}

	public void enableEditText(){
		((EditText) points_row.getChildAt(0)).setEnabled(true);
	}
}
