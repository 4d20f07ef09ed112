/*
 * Walks through the menu and GameSetup. A game button opens GameSetup for that game, where players
 * are added to and removed from a numbered list. AVVIA then starts MatchActivity, passing the
 * chosen names and game in its intent. The rules button and rotation are checked on the same
 * screen.
 */
package com.selrolio.assomazzogoodsoftw;

import static com.selrolio.assomazzogoodsoftw.AppFlow.click;
import static com.selrolio.assomazzogoodsoftw.AppFlow.idle;
import static com.selrolio.assomazzogoodsoftw.AppFlow.next;
import static com.selrolio.assomazzogoodsoftw.AppFlow.text;
import static com.selrolio.assomazzogoodsoftw.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSetupTest {

	/**
	 * Each list row the ListView has laid out, read as its number and name joined by a space, such
	 * as "1 Anna".
	 */
	private static ArrayList<String> shownPlayers(GameSetup setup) {
		ListView list = (ListView) setup.findViewById(R.id.playersList);
		ArrayList<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			shown.add(text(list.getChildAt(i), R.id.numberplayer) + " " + text(list.getChildAt(i), R.id.playername));
		}
		return shown;
	}

	@Test
	public void menuShowsItsFourButtons() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		assertEquals("ASSO MAZZO", ((Button) menu.findViewById(R.id.giocabutton)).getText().toString());
		assertEquals("TRESETTE", ((Button) menu.findViewById(R.id.tresettebutton)).getText().toString());
		assertEquals("OPZIONI", ((Button) menu.findViewById(R.id.opzionibutton)).getText().toString());
		assertEquals("STORICO", ((Button) menu.findViewById(R.id.storicobutton)).getText().toString());
	}

	@Test
	public void setupAddsAndRemovesPlayersThenStartsTheMatch() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		click(menu, R.id.tresettebutton);
		GameSetup setup = next(menu, GameSetup.class).get();
		TextView header = (TextView) setup.findViewById(R.id.gametype);
		assertEquals("TRESETTE", header.getText().toString());
		// The TRESETTE header is drawn in the yellow color resource.
		assertEquals(setup.getResources().getColor(R.color.yellow), header.getCurrentTextColor());

		// Pressing add with an empty name field is refused with a toast and adds nothing.
		click(setup, R.id.addbutton);
		assertEquals("Inserisci il nome del giocatore!", ShadowToast.getTextOfLatestToast());
		for (String name : new String[] { "Anna", "Bruno", "Carla" }) {
			type(setup, R.id.nomegiocatore, name);
			click(setup, R.id.addbutton);
		}
		assertEquals(Arrays.asList("1 Anna", "2 Bruno", "3 Carla"), shownPlayers(setup));

		ListView list = (ListView) setup.findViewById(R.id.playersList);
		// Deleting Bruno, in row 1, renumbers the rows after it, so Carla becomes 2.
		list.getChildAt(1).findViewById(R.id.delete).performClick();
		idle();
		assertEquals(Arrays.asList("1 Anna", "2 Carla"), shownPlayers(setup));
		// This delete removes Carla and leaves one player, which is too few for AVVIA.
		list.getChildAt(1).findViewById(R.id.delete).performClick();
		idle();
		click(setup, R.id.avviabutton);
		assertEquals("inserisci almeno 2 giocatori", ShadowToast.getTextOfLatestToast());

		type(setup, R.id.nomegiocatore, "Dario");
		click(setup, R.id.addbutton);
		click(setup, R.id.avviabutton);
		// The intent carries the remaining names in order under listaGiocatori and the game under
		// modalita, and GameSetup finishes itself.
		Intent started = shadowOf(setup).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Arrays.asList("Anna", "Dario"), started.getSerializableExtra("listaGiocatori"));
		assertEquals(MenuActivity.TRESETTE, started.getStringExtra("modalita"));
		assertTrue(setup.isFinishing());
	}

	@Test
	public void rulesButtonOpensTheRulesOfTheChosenGame() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		click(menu, R.id.giocabutton);
		GameSetup setup = next(menu, GameSetup.class).get();
		click(setup, R.id.regolebutton);
		Intent rules = shadowOf(setup).getNextStartedActivity();
		// The rules button starts a view intent whose page depends on the game GameSetup was
		// opened for.
		assertEquals(Intent.ACTION_VIEW, rules.getAction());
		assertEquals("http://it.wikipedia.org/wiki/Traversone_(gioco)", rules.getDataString());

		// The same menu is used again, and next() reads the activity it started after the first
		// one.
		click(menu, R.id.tresettebutton);
		setup = next(menu, GameSetup.class).get();
		click(setup, R.id.regolebutton);
		assertEquals("http://it.wikipedia.org/wiki/Tressette", shadowOf(setup).getNextStartedActivity().getDataString());
	}

	@Test
	public void enteredPlayersSurviveRotation() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		click(menu, R.id.giocabutton);
		ActivityController<GameSetup> controller = next(menu, GameSetup.class);
		for (String name : new String[] { "Anna", "Bruno" }) {
			type(controller.get(), R.id.nomegiocatore, name);
			click(controller.get(), R.id.addbutton);
		}
		// Recreating GameSetup keeps the entered players and the game header.
		controller.recreate();
		idle();
		assertEquals(Arrays.asList("1 Anna", "2 Bruno"), shownPlayers(controller.get()));
		assertEquals("ASSO MAZZO", text(controller.get(), R.id.gametype));
	}
}
