/*
 * Shows a list of names in an AlertDialog whose only button, OK, dismisses it. The list is written
 * to the saved-state bundle and read back in onCreateDialog when the framework recreates the
 * fragment, so it survives rotation. Once the dialog is shown, the OK button is restyled with a
 * green background and white text.
 */
package com.selrolio.assomazzogoodsoftw;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.ArrayList;

public class PlayersDialog extends DialogFragment  {
	private ArrayList<String> nomi;
	private Context con;
	
	/**
	 * Must be called before the dialog is first created; onCreateDialog reads con and nomi. When
	 * the framework recreates the dialog, nomi comes back from the saved state and con is the
	 * activity.
	 */
	public void init(Context con,ArrayList<String> nomi){
		this.con = con;
		this.nomi = nomi;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key "nomi" must match the one read back in onCreateDialog, or a recreated dialog
		// gets a null list.
		outState.putStringArrayList("nomi", nomi);
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		if(savedInstanceState!=null){
			con = getActivity();
			nomi = savedInstanceState.getStringArrayList("nomi");
		}
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(con,R.layout.selectdialogblack, nomi);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dismiss();               
			}
		});    


		// The listener is null, so no row click handler is set.
		builder.setAdapter(arrayAdapter, null);

		final AlertDialog d = builder.create();


		// Dialog buttons exist only after the dialog is shown, so the styling has to wait for
		// onShow.
		d.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onShow(DialogInterface dia)
			{
				Button positiveButton = ((AlertDialog) dia).getButton(DialogInterface.BUTTON_POSITIVE);
				positiveButton.setBackgroundColor(getResources().getColor(R.color.green));
				positiveButton.setTextColor(getResources().getColor(R.color.white));
				positiveButton.invalidate();
			}
		});

		
		// Color value 0 is fully transparent, so pressed rows show no highlight.
		d.getListView().setSelector(new ColorDrawable(0)); 

		return d;
	}

}
