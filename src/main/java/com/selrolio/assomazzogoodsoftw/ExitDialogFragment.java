package com.selrolio.assomazzogoodsoftw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

/**
 * Shown by the back key in a match: confirming saves the match and closes the screen, the other
 * button goes back to the match.
 */
public class ExitDialogFragment extends DialogFragment {
	private MatchActivity matchActivity;

	/**
	 * Used by the framework when it recreates the dialog, for example after a rotation.
	 * onAttach then hands it the new MatchActivity.
	 */
	public ExitDialogFragment() {
	}

	public ExitDialogFragment(MatchActivity matchActivity) {
		this.matchActivity = matchActivity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		matchActivity = (MatchActivity) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Salvare la partita e uscire?");
		builder.setPositiveButton("SALVA ED ESCI", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				matchActivity.saveAndClose();
			}
		});
		builder.setNegativeButton("ANNULLA", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dismiss();
			}
		});
		final AlertDialog d = builder.create();

		// The dialog's buttons exist only once it is shown, so their colors are set here.
		d.setOnShowListener(new DialogInterface.OnShowListener() {
			@SuppressLint("NewApi")
			@Override
			public void onShow(DialogInterface dia) {
				Button positiveButton = ((AlertDialog) dia).getButton(DialogInterface.BUTTON_POSITIVE);
				positiveButton.setBackgroundColor(getResources().getColor(R.color.green));
				positiveButton.setTextColor(getResources().getColor(R.color.white));
				Button negativeButton = ((AlertDialog) dia).getButton(DialogInterface.BUTTON_NEGATIVE);
				negativeButton.setBackgroundColor(getResources().getColor(R.color.red));
				negativeButton.setTextColor(getResources().getColor(R.color.white));
			}
		});
		return d;
	}

}
