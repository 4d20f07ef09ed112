/*
 * Shows the end-of-match standings in a dialog that cannot be cancelled, pairing each name in
 * giocatori with the total at the same index in tot. The caller supplies both lists through
 * setDataResults before the dialog is shown. They are saved in the instance state and restored in
 * onCreateView. When the host's getDati().getLannetix() is true, the lowest total wins and the
 * highest loses; otherwise the highest wins. The exit button has the host MatchActivity delete the
 * current match from its database and then finish.
 */
package com.selrolio.assomazzogoodsoftw;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ResultsFragment extends DialogFragment {
	private LinearLayout results_container;
	private TextView vincente;
	private TextView perdente;
	private RelativeLayout.LayoutParams paramsTop;
	private ArrayList<String> giocatori;
	private ArrayList<String> tot;
	private MatchActivity mainActivity;
	private Button escibutton;
	private RelativeLayout rootView;
	private RelativeLayout rootdialog;
	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// These keys must match the ones read back in onCreateView.
		out.putSerializable("giocatoriresults", giocatori);
		out.putSerializable("totsresults", tot);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity is not a MatchActivity.
		mainActivity = (MatchActivity) activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back presses and outside taps do not close the dialog, so the exit button is the only
		// way out.
		this.setCancelable(false);
		return super.onCreateDialog(savedInstanceState);
	}
	public void setDataResults(ArrayList<String> giocatori, ArrayList<String> totpunteggi){
		this.giocatori = giocatori;
		this.tot = totpunteggi;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.MyDialog);
	}
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		rootView = (RelativeLayout)inflater.inflate(R.layout.results_layout, container, false);
		results_container = (LinearLayout)rootView.findViewById(R.id.results_container);
		vincente = (TextView)rootView.findViewById(R.id.vincente);
		perdente = (TextView)rootView.findViewById(R.id.perdente);
		escibutton = (Button)rootView.findViewById(R.id.escibutton);
		escibutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mainActivity.deleteCurrentPartitaFromDB();
				mainActivity.finish();
				
			}
		});
		// Lists are restored before the winner, loser and row code below uses them.
		if(savedInstanceState != null){
			giocatori = (ArrayList<String>) savedInstanceState.getSerializable("giocatoriresults");
			tot = (ArrayList<String>) savedInstanceState.getSerializable("totsresults");
		}
		// With totals "12", "5", "9" and getLannetix true, index 1 wins and index 0 loses; when
		// false, index 0 wins and index 1 loses.
		if(mainActivity.getDati().getLannetix()){
			int minpos = getminPunteggiPos(tot);
			vincente.setText(giocatori.get(minpos));
			int maxpos = getmaxPunteggiPos(tot);
			perdente.setText(giocatori.get(maxpos));
		}
		else{
			int maxpos = getmaxPunteggiPos(tot);
			vincente.setText(giocatori.get(maxpos));
			int minpos = getminPunteggiPos(tot);
			perdente.setText(giocatori.get(minpos));
		}
		// Assumes tot is at least as long as giocatori, because rows are paired by index.
		for(int i = 0;i<giocatori.size();i++){
			TextView result =  new TextView(mainActivity);
			result.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			result.setGravity(Gravity.CENTER_HORIZONTAL);
			result.setText(giocatori.get(i)+" - "+tot.get(i));
			results_container.addView(result);
		}
		return rootView;
	}
	/**
	 * Uses a strict comparison, so on ties the earliest index wins. An empty list throws
	 * IndexOutOfBoundsException, and a non-numeric total throws NumberFormatException.
	 */
	private int getmaxPunteggiPos(List<String> totals) {
		int maxval = Integer.valueOf(totals.get(0));
		int max = 0;
		for(int i = 1;i<totals.size();i++){
			if(Integer.valueOf(totals.get(i)) > maxval){
				maxval = Integer.valueOf(totals.get(i));
				max = i;
			}
		}
		return max;
	}

	/**
	 * Mirrors the maximum search, and on ties also keeps the earliest index.
	 */
	private int getminPunteggiPos(List<String> totals) {
		int minval = Integer.valueOf(totals.get(0));
		int min = 0;
		for(int i = 1;i<totals.size();i++){
			if(Integer.valueOf(totals.get(i)) < minval){
				minval = Integer.valueOf(totals.get(i));
				min = i;
			}
		}
		return min;
	}
}
