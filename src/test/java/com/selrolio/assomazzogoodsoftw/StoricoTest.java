/*
 * Follows a match into the history database and back out. The back key's exit dialog saves the
 * match, and StoricoActivity lists, resumes and deletes saved matches. A resumed match is saved
 * over its own record, or deleted by ESCI when it ends. Assertions read the data through
 * AppFlow.storico(), which opens a new session on the same storico-db the activities use, so they
 * see what the screens wrote. Names, totals and each turn's points are each stored as one string
 * of values in player order, joined by ###.
 */
package com.selrolio.assomazzogoodsoftw;

import static com.selrolio.assomazzogoodsoftw.AppFlow.click;
import static com.selrolio.assomazzogoodsoftw.AppFlow.idle;
import static com.selrolio.assomazzogoodsoftw.AppFlow.lastTurn;
import static com.selrolio.assomazzogoodsoftw.AppFlow.newMatch;
import static com.selrolio.assomazzogoodsoftw.AppFlow.next;
import static com.selrolio.assomazzogoodsoftw.AppFlow.playTurn;
import static com.selrolio.assomazzogoodsoftw.AppFlow.points;
import static com.selrolio.assomazzogoodsoftw.AppFlow.saveOptions;
import static com.selrolio.assomazzogoodsoftw.AppFlow.storico;
import static com.selrolio.assomazzogoodsoftw.AppFlow.text;
import static com.selrolio.assomazzogoodsoftw.AppFlow.total;
import static com.selrolio.assomazzogoodsoftw.AppFlow.turns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lannetix.DaoSession;
import lannetix.PartitaDati;
import lannetix.punteggi;

@RunWith(RobolectricTestRunner.class)
public class StoricoTest {

	/** Back key, then the exit dialog's confirm button. */
	private static void leaveAndSave(MatchActivity match) {
		// Back shows the exit dialog. Idling lets the dialog appear before its confirm button,
		// which saves the match and closes the screen, is pressed.
		match.onBackPressed();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The menu's STORICO and the history screen it opens. */
	private static StoricoActivity openHistory() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		click(menu, R.id.storicobutton);
		return next(menu, StoricoActivity.class).get();
	}

	private static View row(StoricoActivity history, int position) {
		return ((ListView) history.findViewById(R.id.partiteList)).getChildAt(position);
	}

	private static List<String> turnsStored(DaoSession session) {
		List<String> stored = new ArrayList<String>();
		for (punteggi turn : session.getPunteggiDao().loadAll()) {
			stored.add(turn.getPunteggi());
		}
		return stored;
	}

	private static List<Object> fields(PartitaDati p) {
		// Every stored field of a record gathered into one list, so two records can be compared
		// with a single equals.
		return Arrays.<Object>asList(p.getId(), p.getAttiva(), p.getTotali(), p.getNomiGiocatori(), p.getDatapartita(),
				p.getLannetix(), p.getPuntiTurno(), p.getAutoComplete(), p.getLimitePuntiAtt(), p.getLimitePuntiVal(),
				p.getLimiteTurniAtt(), p.getLimiteTurniVal(), p.getCappottoAtt(), p.getMetti(), p.getTogli());
	}

	@Test
	public void backSavesTheMatchWhenConfirmedAndPlaysOnWhenCancelled() {
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B").get();
		playTurn(match, "10", "11");
		playTurn(match, "0", "21");
		View first = turns(match).getChildAt(0);
		// Turn 1 is left mid-edit with a 5 before back is pressed.
		first.findViewById(R.id.Modifybutton).performClick();
		points(first, 0).setText("5");
		match.onBackPressed();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ANNULLA only dismisses the dialog: the match stays open and nothing is stored.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(match.isFinishing());
		assertEquals(0, storico().getPartitaDatiDao().count());

		// The saved totals are 10 + 0 = 10 and 11 + 21 = 32. The unconfirmed 5 is not applied, and
		// only the two confirmed turns are stored, not the open third one.
		leaveAndSave(match);
		assertTrue(match.isFinishing());
		DaoSession session = storico();
		List<PartitaDati> saved = session.getPartitaDatiDao().loadAll();
		assertEquals(1, saved.size());
		assertEquals("A###B", saved.get(0).getNomiGiocatori());
		assertEquals("10###32", saved.get(0).getTotali());
		assertEquals(Arrays.asList("10###11", "0###21"), turnsStored(session));
		// Each stored turn points back to its match through partitaid.
		assertEquals(saved.get(0).getId().longValue(), session.getPunteggiDao().loadAll().get(0).getPartitaid());
	}

	@Test
	public void historyIsEmptyUntilAMatchIsSavedThenListsNewestFirst() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		// With no saved match, STORICO shows a toast and starts no activity.
		click(menu, R.id.storicobutton);
		assertEquals("storico vuoto!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());

		leaveAndSave(newMatch(R.id.giocabutton, "A", "B").get());
		// The clock moves on five minutes so that the two records get different datapartita
		// values.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		leaveAndSave(newMatch(R.id.tresettebutton, "C", "D", "E").get());

		// The newest match comes first: the TRESETTE match with 3 players is row 0, and the ASSO
		// MAZZO match with 2 players is row 1.
		StoricoActivity history = openHistory();
		assertEquals(2, ((ListView) history.findViewById(R.id.partiteList)).getChildCount());
		assertEquals("TRESETTE", text(row(history, 0), R.id.storico_modalita));
		assertEquals("3", text(row(history, 0), R.id.number_players));
		assertEquals("ASSO MAZZO", text(row(history, 1), R.id.storico_modalita));
		assertEquals("2", text(row(history, 1), R.id.number_players));
		List<PartitaDati> saved = storico().getPartitaDatiDao().loadAll();
		assertTrue(saved.get(1).getDatapartita() > saved.get(0).getDatapartita());
		assertFalse(text(row(history, 0), R.id.datapartita).isEmpty());
	}

	@Test
	public void theCountButtonListsThePlayersUntilOk() {
		leaveAndSave(newMatch(R.id.giocabutton, "Anna", "Bruno").get());
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		click(menu, R.id.storicobutton);
		ActivityController<StoricoActivity> history = next(menu, StoricoActivity.class);
		// The player count opens a dialog listing the names. The dialog is still there after the
		// history activity is recreated, and its OK closes it.
		row(history.get(), 0).findViewById(R.id.number_players).performClick();
		idle();
		history.recreate();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		assertEquals("Anna", dialog.getListView().getAdapter().getItem(0));
		assertEquals("Bruno", dialog.getListView().getAdapter().getItem(1));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aResumedMatchShowsItsTurnsAndIsSavedOverItsOwnRecord() {
		// Two TRESETTE turns give totals of 3 + 5 = 8 and 4 + 6 = 10, and the match is saved
		// before it is resumed from the history.
		MatchActivity match = newMatch(R.id.tresettebutton, "A", "B").get();
		playTurn(match, "3", "4");
		playTurn(match, "5", "6");
		leaveAndSave(match);
		long id = storico().getPartitaDatiDao().loadAll().get(0).getId();

		StoricoActivity history = openHistory();
		// RIPRENDI closes the history and starts MatchActivity. The match rebuilds both turns as
		// locked columns and adds a new empty one, three columns in all.
		row(history, 0).findViewById(R.id.storico_riprendi_button).performClick();
		assertTrue(history.isFinishing());
		MatchActivity resumed = next(history, MatchActivity.class).get();
		assertEquals("TRESETTE", text(resumed, R.id.modalita));
		assertEquals("8", total(resumed, 0));
		assertEquals("10", total(resumed, 1));
		assertEquals(3, turns(resumed).getChildCount());
		View second = turns(resumed).getChildAt(1);
		assertEquals("TUR. 2", text(second, R.id.numTurno));
		assertEquals("6", points(second, 1).getText().toString());
		assertFalse(points(second, 1).isEnabled());
		assertTrue(points(lastTurn(resumed), 0).getText().toString().isEmpty());

		// After one more turn the totals are 9 and 12. Saving again still leaves one record under
		// the same id, with each turn stored once, in play order.
		playTurn(resumed, "1", "2");
		leaveAndSave(resumed);
		DaoSession session = storico();
		assertEquals(1, session.getPartitaDatiDao().count());
		PartitaDati saved = session.getPartitaDatiDao().load(id);
		assertEquals("9###12", saved.getTotali());
		assertEquals(Arrays.asList("3###4", "5###6", "1###2"), turnsStored(session));
	}

	@Test
	public void cancellaDeletesTheMatchAndItsTurnsAndTheLastOneClosesTheHistory() {
		leaveAndSave(newMatch(R.id.giocabutton, "A", "B").get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		// The second match, C and D, is the newer one, so it is row 0, and it holds the only
		// stored turn.
		MatchActivity match = newMatch(R.id.giocabutton, "C", "D").get();
		playTurn(match, "10", "11");
		leaveAndSave(match);

		StoricoActivity history = openHistory();
		// CANCELLA on row 0 removes that match and its turn. The history stays open while a match
		// is left.
		row(history, 0).findViewById(R.id.storico_cancella_button).performClick();
		idle();
		assertEquals(1, ((ListView) history.findViewById(R.id.partiteList)).getAdapter().getCount());
		assertFalse(history.isFinishing());
		DaoSession session = storico();
		assertEquals("A###B", session.getPartitaDatiDao().loadAll().get(0).getNomiGiocatori());
		assertEquals(0, session.getPunteggiDao().count());

		// Deleting the last match empties the table and finishes the history activity.
		row(history, 0).findViewById(R.id.storico_cancella_button).performClick();
		idle();
		assertEquals(0, storico().getPartitaDatiDao().count());
		assertTrue(history.isFinishing());
	}

	@Test
	public void esciAtTheEndOfAResumedMatchDeletesItsRecord() {
		// With a 20-point limit, the resumed match ends when B reaches 11 + 21 = 32. ESCI then
		// removes the record and its turns from the database.
		saveOptions(R.id.limitepuntiedit_value, "20");
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B").get();
		playTurn(match, "10", "11");
		leaveAndSave(match);
		StoricoActivity history = openHistory();
		row(history, 0).findViewById(R.id.storico_riprendi_button).performClick();
		MatchActivity resumed = next(history, MatchActivity.class).get();
		playTurn(resumed, "0", "21");
		ShadowDialog.getLatestDialog().findViewById(R.id.escibutton).performClick();
		assertTrue(resumed.isFinishing());
		assertEquals(0, storico().getPartitaDatiDao().count());
		assertEquals(0, storico().getPunteggiDao().count());
	}

	@Test
	public void aMatchComesBackTheSameThroughAParcel() {
		// Options that differ from the defaults, a turn limit of 5 and metti of 12, are saved
		// first so the record carries non-default values.
		saveOptions(R.id.limitepunti_value, null, R.id.limitesmazzateedit_value, "5", R.id.metti_value, "12");
		leaveAndSave(newMatch(R.id.tresettebutton, "A", "B").get());
		PartitaDati stored = storico().getPartitaDatiDao().loadAll().get(0);
		// The record is written, rewound to position 0 and read back, and its fields come out the
		// same.
		Parcel parcel = Parcel.obtain();
		stored.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals(fields(stored), fields(PartitaDati.CREATOR.createFromParcel(parcel)));
		// A turn with no id comes back with a null id and the same points string.
		punteggi turn = new punteggi();
		turn.setPunteggi("3###4");
		parcel = Parcel.obtain();
		turn.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		punteggi back = punteggi.CREATOR.createFromParcel(parcel);
		assertNull(back.getId());
		assertEquals("3###4", back.getPunteggi());
	}
}
