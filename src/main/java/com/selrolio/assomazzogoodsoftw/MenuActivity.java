/*
 * Main menu that opens the match-history database and sends the user to game setup, options or
 * history. The two game buttons both start GameSetup and differ only in the "gametype" extra,
 * LANNETIX or TRESETTE. The history button first loads the stored PartitaDati rows and opens
 * StoricoActivity only when there is at least one. The database stays open from onCreate until
 * onDestroy closes it.
 */
package com.selrolio.assomazzogoodsoftw;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import lannetix.DaoMaster;
import lannetix.DaoSession;
import lannetix.PartitaDati;
import lannetix.PartitaDatiDao;
import lannetix.punteggiDao;

import java.util.List;

public class MenuActivity extends Activity {
	
	private Button play,tresette,options,history;
	
	/**
	 * Game-type tags passed as the "gametype" extra; MatchActivity maps its stored lannetix flag
	 * back to these same strings, so both sides must keep using them.
	 */
	public static String LANNETIX="lannetix";
	public static String TRESETTE="tresette";
	
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private  DaoSession daoSession;
	private PartitaDatiDao partitadao;
	private punteggiDao punteggidao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DaoMaster.DevOpenHelper helper=new DaoMaster.DevOpenHelper(this, "storico-db", null);
		db=helper.getWritableDatabase();
		daoMaster=new DaoMaster(db);
		daoSession=daoMaster.newSession();
		partitadao=daoSession.getPartitaDatiDao();
		punteggidao=daoSession.getPunteggiDao();
		
		setContentView(R.layout.activity_menu);
		
		play=(Button) findViewById(R.id.giocabutton);
		play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),GameSetup.class);
				i.putExtra("gametype", LANNETIX);
				startActivity(i);
			}
		});
		
		options=(Button) findViewById(R.id.opzionibutton);
		options.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),OptionsActivity.class);
				startActivity(i);
			}
		});
		
		history=(Button) findViewById(R.id.storicobutton);
		history.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Loads every stored match only to test for emptiness; with zero rows a toast is
				// shown instead of opening an empty history screen.
				List<PartitaDati> partite=partitadao.queryBuilder().list();
				if(partite.size()>0){
					Intent i=new Intent(getApplicationContext(),StoricoActivity.class);
					startActivity(i);
				}
				else{
					Toast.makeText(getApplicationContext(), "storico vuoto!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		tresette=(Button) findViewById(R.id.tresettebutton);
		tresette.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),GameSetup.class);
				i.putExtra("gametype", TRESETTE);
				startActivity(i);

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate; the DAOs taken from its session must not be used
		// after this.
		db.close();
	}

}
