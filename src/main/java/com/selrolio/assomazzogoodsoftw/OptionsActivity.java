/*
 * Settings screen that edits the default SharedPreferences, which MatchActivity passes to
 * PartitaDati when it starts a new match. onCreate binds the widgets, attaches the toggle
 * listeners and then calls initValues, which fills the fields from stored values, or from the
 * constants below on first use. The save button runs checkerrors and calls saveValues only if it
 * finds nothing missing. After a user click, the listeners leave exactly one of the points-limit
 * and turns-limit toggles checked. The checked one stays enabled and the other is disabled, so the
 * user switches limits by turning the active one off.
 */
package com.selrolio.assomazzogoodsoftw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

public class OptionsActivity extends Activity {
	EditText puntiTurno,limitePuntiVal,limiteTurniVal,mettiVal,togliVal;
	ToggleButton autocomplete,limitePunti,limiteTurni,cappotto;
	Button save;
	
	private SharedPreferences prefs;
	
	/**
	 * Fallback values, used for the first-open setup in initValues and as the getString/getBoolean
	 * defaults when a key is absent.
	 */
	private final String puntiTurnodef="21";
	private final boolean autoCompletedef=true;
	
	private final boolean limitePuntiAttdef=true;
	private final String limitePuntiValdef="101";
	
	private final boolean limiteTurniAttdef=false;
	
	private final boolean cappottoAttdef=true;
	private final String mettidef="11";
	private final String toglidef="11";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_layout);
		
		autocomplete=(ToggleButton) findViewById(R.id.autocomplete_value);
		limitePunti=(ToggleButton) findViewById(R.id.limitepunti_value);
		limiteTurni=(ToggleButton) findViewById(R.id.limitesmazzate_value);
		cappotto=(ToggleButton) findViewById(R.id.cappotto_value);
		
		puntiTurno=(EditText) findViewById(R.id.puntiturno_value);
		limitePuntiVal=(EditText) findViewById(R.id.limitepuntiedit_value);
		limiteTurniVal=(EditText) findViewById(R.id.limitesmazzateedit_value);
		mettiVal=(EditText) findViewById(R.id.metti_value);
		togliVal=(EditText) findViewById(R.id.togli_value);
		save=(Button) findViewById(R.id.savebutton);
		
		limitePunti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning the points limit on turns the turn limit off. Turning it off disables
				// this toggle and checks the turn limit, whose own listener then runs with true;
				// from then on this toggle can only come back on by unchecking the turn limit.
				if(isChecked){
					limiteTurni.setChecked(false);
					limiteTurniVal.setEnabled(false);
				}
				else{
					limitePunti.setEnabled(false);
					limitePuntiVal.setEnabled(false);
					limiteTurni.setChecked(true);
					limiteTurni.setEnabled(true);
					limiteTurniVal.setEnabled(true);
				}
			}
		});
		
		limiteTurni.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Mirror of the points-limit listener: unchecking the turn limit re-enables and
				// checks the points toggle, then disables itself, so after the click one of the
				// two limits is still checked.
				if(isChecked){
					limitePunti.setChecked(false);
					limitePuntiVal.setEnabled(false);
				}
				else{
					limitePunti.setEnabled(true);
					limitePunti.setChecked(true);
					limitePuntiVal.setEnabled(true);
					limiteTurni.setEnabled(false);

					limiteTurniVal.setEnabled(false);
				}
				
			}
		});
		
		cappotto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// saveValues and checkerrors read the two cappotto fields only while this toggle
				// is on, so their enabled state follows it.
				if(isChecked){
					mettiVal.setEnabled(true);
					togliVal.setEnabled(true);
				}
				else{
					mettiVal.setEnabled(false);
					togliVal.setEnabled(false);
				}
				
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!checkerrors()){
					saveValues();
					Toast.makeText(getApplicationContext(), "salvataggio completo", Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(getApplicationContext(), "controlla i dati inseriti", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		initValues();
	}

	/**
	 * Writes every flag, but writes a limit value or the cappotto values only when its toggle is
	 * checked, so an unchecked field keeps its previously stored string. Setting "default" to
	 * false makes initValues read stored values from then on, and commit writes synchronously.
	 * prefs is assigned in initValues, which onCreate runs before the save button can be clicked.
	 */
	protected void saveValues() {
		SharedPreferences.Editor edit=prefs.edit();
		edit.putBoolean("limitePuntiAtt", limitePunti.isChecked());
		if(limitePunti.isChecked())edit.putString("limitePuntiVal", limitePuntiVal.getText().toString());
		edit.putBoolean("limiteTurniAtt", limiteTurni.isChecked());
		if(limiteTurni.isChecked())edit.putString("limiteTurniVal", limiteTurniVal.getText().toString());
		edit.putString("puntiTurnoVal", puntiTurno.getText().toString());
		edit.putBoolean("autocompleteAtt", autocomplete.isChecked());
		edit.putBoolean("cappottoAtt", cappotto.isChecked());
		if(cappotto.isChecked()){
			edit.putString("mettiVal",mettiVal.getText().toString());
			edit.putString("togliVal", togliVal.getText().toString());
		}
		edit.putBoolean("default", false);
		edit.commit();
	}

	/**
	 * Returns true at the first required field left empty: the value of whichever limit is on, the
	 * points per turn, and both cappotto values when cappotto is on. Only emptiness is checked, so
	 * for example "0" passes.
	 */
	protected boolean checkerrors() {
		boolean error=false;
		if(limitePunti.isChecked() && limitePuntiVal.getText().toString().equalsIgnoreCase("")){
			error=true;
		}
		else if(limiteTurni.isChecked() && limiteTurniVal.getText().toString().equalsIgnoreCase("")){
			error=true;
		}
		else if(puntiTurno.getText().toString().equalsIgnoreCase("")){
			error=true;
		}
		else if(cappotto.isChecked() &&(
				mettiVal.getText().toString().equalsIgnoreCase("") || togliVal.getText().toString().equalsIgnoreCase(""))){
			error=true;
		}
			
			
		return error;
	}

	private void initValues() {
		
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		//questo true e' il default, nel caso non abbia settato gli altri default. quindi e'
		//una situazione standalone
		// e' solo se non fossero proprio presenti dei valori di default
		boolean defaults=prefs.getBoolean("default", true);
		// The listeners are already attached, so each setChecked below can fire them; the
		// setEnabled calls that follow set the final enabled state directly.
		if(defaults){
			//questo vuol dire che si e' entrati per la prima volta, quindi settare controlli, visto
			//che nel frattempo non c'l'ho il file di preferenze a disposizione
			
			limitePuntiVal.setText(limitePuntiValdef);
			limitePuntiVal.setEnabled(true);
			limitePunti.setChecked(limitePuntiAttdef);
			limitePunti.setEnabled(true);
			
			puntiTurno.setText(puntiTurnodef);
			limiteTurni.setChecked(limiteTurniAttdef);
			limiteTurni.setEnabled(false);
			limiteTurniVal.setEnabled(false);
			limiteTurniVal.setText("");
			
			cappotto.setChecked(cappottoAttdef);
			mettiVal.setText(mettidef);
			mettiVal.setEnabled(true);
			togliVal.setText(toglidef);
			togliVal.setEnabled(true);
			autocomplete.setChecked(autoCompletedef);
			
			
		}
		else{
			// Each toggle's enabled state copies its stored flag, which matches the listener rule
			// that the unchecked limit toggle is disabled. limiteTurniVal falls back to an empty
			// string because it has no constant default.
			limitePuntiVal.setText(prefs.getString("limitePuntiVal", limitePuntiValdef));
			limitePuntiVal.setEnabled(prefs.getBoolean("limitePuntiAtt", limitePuntiAttdef));
			limitePunti.setChecked(prefs.getBoolean("limitePuntiAtt", limitePuntiAttdef));
			limitePunti.setEnabled(prefs.getBoolean("limitePuntiAtt", limitePuntiAttdef));
			
			puntiTurno.setText(prefs.getString("puntiTurnoVal", puntiTurnodef));
			limiteTurni.setChecked(prefs.getBoolean("limiteTurniAtt", limiteTurniAttdef));
			limiteTurni.setEnabled(prefs.getBoolean("limiteTurniAtt", limiteTurniAttdef));
			limiteTurniVal.setEnabled(prefs.getBoolean("limiteTurniAtt", limiteTurniAttdef));
			limiteTurniVal.setText(prefs.getString("limiteTurniVal", ""));
			
			cappotto.setChecked(prefs.getBoolean("cappottoAtt", cappottoAttdef));
			mettiVal.setText(prefs.getString("mettiVal", mettidef));
			mettiVal.setEnabled(prefs.getBoolean("cappottoAtt", cappottoAttdef));
			togliVal.setText(prefs.getString("togliVal", toglidef));
			togliVal.setEnabled(prefs.getBoolean("cappottoAtt", cappottoAttdef));
			autocomplete.setChecked(prefs.getBoolean("autocompleteAtt", autoCompletedef));
			
		}
		
	}
	

}
