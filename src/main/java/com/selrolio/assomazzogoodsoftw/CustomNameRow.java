/*
 * Builds one table row that shows a player's name in upper case, inflated from
 * player_row_name_layout. Tapping the name shows it again in a short toast. Outside portrait, the
 * name's width is clamped between the minWidthLandscape dimension and 200dp.
 */
package com.selrolio.assomazzogoodsoftw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

@SuppressLint("ViewConstructor")
public class CustomNameRow extends TableRow {
	Context context;
	TextView namePlayer;
	@SuppressLint("DefaultLocale")
	public CustomNameRow(Context context, final String name) {
		super(context);
		this.context=context;
		setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent and no attach, the inflated root's own layout params are not applied,
		// so the row's WRAP_CONTENT params set above decide its size.
		RelativeLayout name_row = (RelativeLayout) li.inflate(R.layout.player_row_name_layout, null, false);
		this.addView(name_row);

		namePlayer = (TextView) name_row.findViewById(R.id.name_player_row);
		namePlayer.setText(name.toUpperCase(Locale.ITALY));
		namePlayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toast(name.toUpperCase(Locale.ITALIAN));
			}
		});
		// In landscape the name column is bounded between a minimum width and 200dp
		if (context.getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT){
			// 200dp is converted to pixels for the current screen density, e.g. 400px at a density
			// of 2.0.
			float px=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,200, getResources().getDisplayMetrics());
			// getDimension returns pixels as a float, and the cast drops the fraction.
			int pxmin=(int) getResources().getDimension(R.dimen.minWidthLandscape);
			namePlayer.setMinWidth(pxmin);
			namePlayer.setMaxWidth((int) px);
		}

		refreshDrawableState();
	}

	private void toast(String message) {
		Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
		toast.show();
	}
}
