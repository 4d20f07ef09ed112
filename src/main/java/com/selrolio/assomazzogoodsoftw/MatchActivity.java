package com.selrolio.assomazzogoodsoftw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import lannetix.DaoMaster;
import lannetix.DaoSession;
import lannetix.PartitaDati;
import lannetix.PartitaDatiDao;
import lannetix.punteggi;
import lannetix.punteggiDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scoreboard for one match: one name row and one total row per player, plus one TurnoFragment
 * column per turn. The last column is the turn still being filled in. Turn fragments report their
 * totals back here.
 */
public class MatchActivity extends FragmentActivity implements TurnoFragment.PointsListener {

	private LinearLayout fragmentContainer;
	private ArrayList<TurnoFragment> turniFrag; 
	private int numeroTurni;
	ArrayList<String> giocatori,totpunteggi;
	private TextView modalitaHeader,finematchHeader;
	
	TableLayout tbContainerNames;
	private TableLayout totContainer;
	private HorizontalScrollView turniContainer;
	private SharedPreferences prefs;

	private String modalitagioco;
 	
	private DaoMaster.DevOpenHelper helper;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private  DaoSession daoSession;
	private PartitaDatiDao partitadao;
	private punteggiDao punteggidao;
	
	private static String dividerString="###";
	private PartitaDati dati;

	private ResultsFragment resultsFrag;

	
	/**
	 * Fragments restored by super.onCreate attach before onCreate creates the list, so the list is
	 * built here when needed and onCreate keeps it. The list follows attach order, which
	 * serializePunteggi relies on to store turns in sequence.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if(fragment instanceof TurnoFragment){
			if(turniFrag==null){
				turniFrag=new ArrayList<TurnoFragment>();
			}
			turniFrag.add((TurnoFragment) fragment);
		}

	}
	
	/**
	 * Totals are read back from the rows before saving, so the restore branch of onCreate gets
	 * what was on screen. The keys must match the ones read there.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("numberTurniactual", numeroTurni);
		outState.putParcelable("datipartita", dati);
		totpunteggi.clear();
		for(int j=0;j<giocatori.size();j++){
			
			totpunteggi.add(((CustomTotRow)totContainer.getChildAt(j)).getTot());
		}
		outState.putSerializable("totpunteggi",totpunteggi);
	}
	
	public List<String> getGiocatori() {
		return giocatori;
	}
	public void setGiocatori(ArrayList<String> giocatori) {
		this.giocatori = giocatori;
	}
	public List<String> getTotpunteggi() {
		return totpunteggi;
	}
	public void setTotpunteggi(ArrayList<String> totpunteggi) {
		this.totpunteggi = totpunteggi;
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Same database name as MenuActivity, so matches saved here show up in the history.
		helper=new DaoMaster.DevOpenHelper(this, "storico-db", null);
		db=helper.getWritableDatabase();
		daoMaster=new DaoMaster(db);
		daoSession=daoMaster.newSession();
		partitadao=daoSession.getPartitaDatiDao();
		punteggidao=daoSession.getPunteggiDao();
		setContentView(R.layout.match_layout);
		if(turniFrag==null){
			turniFrag=new ArrayList<TurnoFragment>();
		}
		prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		numeroTurni=0;
		totpunteggi=new ArrayList<String>();
		tbContainerNames=(TableLayout) findViewById(R.id.playersContainer);
		totContainer=(TableLayout) findViewById(R.id.TotContainer);
		turniContainer=(HorizontalScrollView) findViewById(R.id.TurniContainer);
		
		fragmentContainer=(LinearLayout) findViewById(R.id.fragmentContainer);

		
		modalitaHeader=(TextView) findViewById(R.id.modalita);
		finematchHeader=(TextView) findViewById(R.id.finematch);

		Intent i=getIntent();
		// A "partitastorico" extra reopens a stored match. Without it, a new match is set up from
		// "modalita" and "listaGiocatori".
		dati=i.getParcelableExtra("partitastorico");
		if(i!=null && dati==null){
			
			modalitagioco=i.getStringExtra("modalita");
			giocatori=(ArrayList<String>) i.getSerializableExtra("listaGiocatori");
			//qua popolo un semplice contenitore con i nomi dei giocatori
			for(String namep : giocatori){
				tbContainerNames.addView(new CustomNameRow(MatchActivity.this,namep));
				totContainer.addView(new CustomTotRow(MatchActivity.this));
			}
		}
		
	
		if(savedInstanceState==null && dati!=null){//caso in cui mi da' una partita storicizzata
			// Attaching to this session and refreshing lets getPunteggiList load the stored turns.
			partitadao.attachEntity(dati);
			partitadao.refresh(dati);
			modalitagioco=dati.getLannetix()?MenuActivity.LANNETIX:MenuActivity.TRESETTE;
			//prima popolo il campo giocatori con i nomi giocatori
			// Names are stored joined by "###", e.g. "A###B###C" gives three players and three
			// pairs of rows.
			giocatori=new ArrayList<String>(Arrays.asList(dati.getNomiGiocatori().split(dividerString)));
			for(String namep : giocatori){
				tbContainerNames.addView(new CustomNameRow(MatchActivity.this,namep));
				totContainer.addView(new CustomTotRow(MatchActivity.this));
			}
			
			//poi costruisco la lista dei punteggi incrementali, ovvero i punteggi turno per turno
			totpunteggi=new ArrayList<String>(Arrays.asList(dati.getTotali().split(dividerString)));
			for(int j=0;j<giocatori.size();j++){
				((CustomTotRow)totContainer.getChildAt(j)).setTot(totpunteggi.get(j));
			}
			List<punteggi> punteggiList=dati.getPunteggiList();
			// Each stored turn becomes a filled column numbered 1..n. The one added after the loop
			// is the blank turn for play, so numeroTurni ends at n+1.
			for(punteggi punteggiElement:punteggiList){
				numeroTurni++;
				TurnoFragment t1=new TurnoFragment();
				t1.initFrag(numeroTurni, giocatori.size(),0);
				//inizializzo il fragment con i punteggi turno per turno
				ArrayList<String> pointsToInit=new ArrayList<String>(Arrays.asList(punteggiElement.getPunteggi().split(dividerString)));
				t1.initpoints(pointsToInit);
				getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,t1).commit();
			}
			
			numeroTurni++;
			//creo il fragment del nuovo turno e lo aggiungo al container
			TurnoFragment t1=new TurnoFragment();
			t1.initFrag(numeroTurni, giocatori.size());
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,t1).commit();

		}
		else if(savedInstanceState==null){
			//la partita dati viene creata a partire dalle preferenze
			dati=new PartitaDati(prefs);
			//setto la modalita' di gioco
			if(modalitagioco!=null){
				boolean gametype=modalitagioco.equalsIgnoreCase(MenuActivity.LANNETIX);
				dati.setLannetix(gametype);
			}
			//numero turni inizializzo con il primo
			numeroTurni++;
			TurnoFragment t1=new TurnoFragment();
			t1.initFrag(1, giocatori.size());
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,t1).commit();
		}
		else{//caso di ridisegno activity, ad esempio per cambio da landscape a portrait
			// On a rebuild the framework restores the fragments itself, so only the counter, names
			// and totals are rebuilt here.
			numeroTurni=savedInstanceState.getInt("numberTurniactual");
			
			dati=savedInstanceState.getParcelable("datipartita");
			if(dati!=null && dati.getNomiGiocatori()!=null && !dati.getNomiGiocatori().equals("")){
			//devo popolare la grafica con i nomi dei giocatori
			giocatori=new ArrayList<String>(Arrays.asList(dati.getNomiGiocatori().split(dividerString)));
			for(String namep : giocatori){
				tbContainerNames.addView(new CustomNameRow(MatchActivity.this,namep));
				totContainer.addView(new CustomTotRow(MatchActivity.this));
			}
			}
			//questi sono i punteggi totali dei giocatori
			totpunteggi=(ArrayList<String>) savedInstanceState.getSerializable("totpunteggi");
			for(int j=0;j<giocatori.size();j++){
				((CustomTotRow)totContainer.getChildAt(j)).setTot(totpunteggi.get(j));
			}

		}
		// Needs dati to be non-null whichever branch ran above.
		initheaderbar();
	}
	
	//inizializzo i valori della headerbar
	private void initheaderbar() {
		//settaggio del nome del gioco in base al tipo di gioco
		if(dati.getLannetix())modalitaHeader.setText("ASSO MAZZO");
		else{
			modalitaHeader.setText("TRESETTE");
			modalitaHeader.setTextColor(getResources().getColor(R.color.yellow));
		}
		
		//settaggio delle info "finematch" a seconda della modalita' con cui finisce l'incontro
		if(dati.getLimitePuntiAtt()){
			finematchHeader.setText(dati.getLimitePuntiVal()+" PUNTI");
		}
		else{
			finematchHeader.setText(dati.getLimiteTurniVal()+" TURNI");
		}
		
	}
	
	/**
	 * Entry i goes to player row i, so points needs at least one entry per player. A finished game
	 * shows the results dialog and adds no turn, and editing an earlier turn adds none either.
	 */
	@Override
	public void GetPointsFromFrag(ArrayList<String> points,boolean inmodifica) {
		//aggiorno le colonne del punteggio totale con i punti ricevuti dal fragment corrente
		for(int i=0;i<giocatori.size();i++){
			((CustomTotRow) totContainer.getChildAt(i)).setTot(points.get(i));
		}
		if(checkFinishGame(inmodifica)){
		//se checkfinish mi ritorna true, allora visualizzo la dialog dei risultati
			resultsFrag=new ResultsFragment();
			resultsFrag.setDataResults(giocatori, totpunteggi);
			resultsFrag.show(getSupportFragmentManager(), "results");
		}
		
		//creo un nuovo fragment solo se non ero in modifica
		else if(!inmodifica){
			numeroTurni++;
		TurnoFragment tx=new TurnoFragment();
		tx.initFrag(numeroTurni, giocatori.size());
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, tx).commit();
		}
		
		
	}
	

	
	private void updateTotpunteggi(){
		totpunteggi.clear();
		for(int j=0;j<giocatori.size();j++){
			totpunteggi.add(((CustomTotRow)totContainer.getChildAt(j)).getTot());
		}
	}
	/**
	 * The points limit ends the game only when the best total is strictly above it: with 101, a
	 * top score of 101 plays on and 102 ends. The turn limit ends it once numeroTurni reaches the
	 * value, but not on an edit of an earlier turn, when numeroTurni counts the open turn still to
	 * play. When both flags are set, the points limit decides.
	 */
	private boolean checkFinishGame(boolean inmodifica) {
		updateTotpunteggi();
		boolean finish=false;
		//se e' attivo il limite punti, controllo che quindi nessuno abbia superato il limite punti
		if(dati.getLimitePuntiAtt()){
			if(getmaxPunteggi(totpunteggi)>Integer.valueOf(dati.getLimitePuntiVal())){
				finish=true;
			}
		}
		//se e' attivo il limite turni controllo che il numero di turni abbia raggiunto il numero di turni scelto
		else if(dati.getLimiteTurniAtt() && !inmodifica){
			if(numeroTurni>=Integer.valueOf(dati.getLimiteTurniVal())){
				finish=true;
			}
		}

		
		return finish;
	}

	/**
	 * Expects at least one entry, each parsing as an int. Otherwise get(0) or Integer.valueOf
	 * throws.
	 */
	private int getmaxPunteggi(List<String> totals) {
		int max=Integer.valueOf(totals.get(0));
		for(int i=1;i<totals.size();i++){
			if(Integer.valueOf(totals.get(i))>max){
				max=Integer.valueOf(totals.get(i));
			}
		}
		return max;
	}

	@Override
	public void ScrollToEnd() {
		// Posted so the scroll runs after the newly added column has been laid out and has its
		// width.
		turniContainer.post(new Runnable() {            
            public void run() {
            	turniContainer.fullScroll(View.FOCUS_RIGHT);
            }
        });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.close();
	}

	public PartitaDati getDati() {
		return dati;
	}

	public void setDati(PartitaDati dati) {
		this.dati = dati;
	}


	@Override
	public void onBackPressed() {
		ExitDialogFragment exit=new ExitDialogFragment(this);
		exit.show(getSupportFragmentManager(), "exit");
		//ovvero visualizzo la dialog di conferma uscita
	}
	
	public void saveAndClose(){
		//se non e' ancora stata memorizzata e' necessario creare un nuovo oggetto su database
		if(dati.getId()==-1){
			dati.setId(null);
			dati.setDatapartita(System.currentTimeMillis());
			dati.setNomiGiocatori(serializeListOfString(giocatori));
			dati.setTotali(serializeListOfString(totpunteggi));
			partitadao.insert(dati);
			serializePunteggi(0);
			
		}
		else{//mentre se la partita e' gia' esistente sovrascrivo l'oggetto preesistente su db
			//lascio inalterato l' id
			//e cancello tutta la lista punteggi preesistente
			dati.setDatapartita(System.currentTimeMillis());
			dati.setTotali(serializeListOfString(totpunteggi));
			partitadao.update(dati);
			deleteListPunteggiFromDB();
			
			//setto i punteggi dopo la lista punteggi e' stata cancellata con aggiornamento oggetto su db
			serializePunteggi(0);
		}
		finish();
	}
	
	/**
	 * Writes fragments from offset up to but not including the last one, the unplayed turn. With
	 * four fragments and offset 0, fragments 0 to 2 are saved.
	 */
	private void serializePunteggi(int offset) {

			//l'ultimo fragment e' il turno in corso, non ancora compilato
			for(int i=0;i<turniFrag.size()-1-offset;i++){
			String puntigioc=turniFrag.get(i+offset).getSerializedPoints();
			punteggi p1=new punteggi();
			p1.setPunteggi(puntigioc);
			p1.setPartitaid(dati.getId());
			punteggidao.insert(p1);
			}
	}

	/**
	 * Joins with "###": ["A","B"] gives "A###B". A null or empty list gives one "0" per player
	 * instead, e.g. three players give "0###0###0".
	 */
	private String serializeListOfString(List<String> values) {
		
		String result="";
		if(values!=null && values.size()>0){
		for(String st:values){
			result+=st+dividerString;
	}
		result=result.substring(0,result.length()-dividerString.length());
		}
		else{//caso speciale: la lista punteggi non e' stata inizializzata
			for(int i=0;i<giocatori.size();i++){
				result+="0"+dividerString;
			}
			result=result.substring(0,result.length()-dividerString.length());
		}

		return result;
	}
	
	public void deleteCurrentPartitaFromDB(){
		// Turn rows are deleted before the match row they point to.
		if(dati.getId()!=-1){
			partitadao.refresh(dati);
			List<punteggi> punteggiTemp=dati.getPunteggiList();
			punteggidao.deleteInTx(punteggiTemp);
			partitadao.delete(dati);
		}
	}
	
	public void deleteListPunteggiFromDB(){
		if(dati.getId()!=-1){
			partitadao.refresh(dati);
			List<punteggi> punteggiTemp=dati.getPunteggiList();
			punteggidao.deleteInTx(punteggiTemp);
		}
	}

}
