/*
 * Lists the saved matches from the local "storico-db" database, newest first, and removes the
 * matches the user deletes. onCreate opens the database, gets the two DAOs and loads every
 * PartitaDati ordered by Datapartita descending into partite. The same list backs
 * StoricoListAdapter. The adapter calls deletePartitaFromDB and then closeIfEmpty after removing
 * the row from that list. The database stays open until onDestroy, so both DAOs work only between
 * the two callbacks.
 */
package com.selrolio.assomazzogoodsoftw;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import lannetix.DaoMaster;
import lannetix.DaoSession;
import lannetix.PartitaDati;
import lannetix.PartitaDatiDao;
import lannetix.punteggi;
import lannetix.punteggiDao;

import java.util.ArrayList;
import java.util.List;

public class StoricoActivity extends FragmentActivity {

	private ListView partiteList;
	private StoricoListAdapter partiteListAdapter;
	/**
	 * Shared by reference with the adapter. The adapter's delete removes items from this list, and
	 * closeIfEmpty reads its size.
	 */
	ArrayList<PartitaDati> partite;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private PartitaDatiDao partitadao;
	private punteggiDao punteggidao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storico_layout);
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"storico-db", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
		partitadao = daoSession.getPartitaDatiDao();
		punteggidao = daoSession.getPunteggiDao();
		partite = new ArrayList<PartitaDati>();
		partiteList = (ListView) findViewById(R.id.partiteList);

		partiteListAdapter = new StoricoListAdapter(this,
				R.layout.storico_element_layout, partite);
		partiteList.setAdapter(partiteListAdapter);
		// The list is filled only after the adapter is attached, so notifyDataSetChanged is needed
		// to draw the loaded rows.
		ArrayList<PartitaDati> partiteDb = new ArrayList<PartitaDati>(
				partitadao.queryBuilder()
						.orderDesc(PartitaDatiDao.Properties.Datapartita).list());
		partite.addAll(partiteDb);
		partiteListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate. Any DAO call after this point has no open
		// database to use.
		db.close();
	}



	public void deletePartitaFromDB(PartitaDati partita) {
        // Reloads the entity's fields from the database before its punteggi list is read.
        partitadao.refresh(partita);
		List<punteggi> punteggiTemp=partita.getPunteggiList();
		// The scores are deleted in one transaction before the match row itself.
		punteggidao.deleteInTx(punteggiTemp);
		partitadao.delete(partita);


	}

	public void closeIfEmpty()
	{
		// This is only meaningful after the caller has removed the deleted match from partite.
		// Otherwise the size still counts it.
		if(partite.size()==0)
		{
			this.finish();
        }
	}

}
