/*
 * Drives MatchActivity through AppFlow as a player would, and checks how turns are judged, how
 * totals move, when a match ends and what survives a rotation. Each test builds a new match from
 * the menu. The match uses the default options unless saveOptions stored others first. A turn is
 * judged by what it does: a new column with no toast means it was taken, and the fixed toast text
 * means it was refused. Results are read from the latest dialog as winner, loser, then one line
 * per player.
 */
package com.selrolio.assomazzogoodsoftw;

import static com.selrolio.assomazzogoodsoftw.AppFlow.idle;
import static com.selrolio.assomazzogoodsoftw.AppFlow.lastTurn;
import static com.selrolio.assomazzogoodsoftw.AppFlow.newMatch;
import static com.selrolio.assomazzogoodsoftw.AppFlow.playTurn;
import static com.selrolio.assomazzogoodsoftw.AppFlow.points;
import static com.selrolio.assomazzogoodsoftw.AppFlow.saveOptions;
import static com.selrolio.assomazzogoodsoftw.AppFlow.text;
import static com.selrolio.assomazzogoodsoftw.AppFlow.total;
import static com.selrolio.assomazzogoodsoftw.AppFlow.turns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

	/**
	 * The only toast a refused turn may show; accepted() fails the test if any other toast
	 * appears.
	 */
	private static final String WRONG = "i valori sono errati rispetto alle opzioni scelte!";

	/** Plays the turn and tells whether the app took it: a new column opened and no toast. */
	private static boolean accepted(MatchActivity match, String... values) {
		// Cleared first so that a toast from an earlier turn is not read as this turn's.
		ShadowToast.reset();
		int columns = turns(match).getChildCount();
		playTurn(match, values);
		// A taken turn opens exactly one new column, and a refused one leaves the column count
		// unchanged.
		boolean taken = turns(match).getChildCount() == columns + 1;
		// Links the two signals: a taken turn must show no toast, and a refused turn must show
		// exactly the WRONG text.
		assertEquals(taken ? null : WRONG, ShadowToast.getTextOfLatestToast());
		return taken;
	}

	private static List<String> totals(MatchActivity match, int players) {
		List<String> totals = new ArrayList<String>();
		for (int i = 0; i < players; i++) {
			totals.add(total(match, i));
		}
		return totals;
	}

	/** The results dialog's winner, loser and the lines of every player's total. */
	private static List<String> results() {
		// Fails unless the latest dialog is still showing, so a match that has not ended cannot
		// pass a results check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		List<String> shown = new ArrayList<String>();
		shown.add(((TextView) dialog.findViewById(R.id.vincente)).getText().toString());
		shown.add(((TextView) dialog.findViewById(R.id.perdente)).getText().toString());
		ViewGroup lines = (ViewGroup) dialog.findViewById(R.id.results_container);
		for (int i = 0; i < lines.getChildCount(); i++) {
			shown.add(((TextView) lines.getChildAt(i)).getText().toString());
		}
		return shown;
	}

	@Test
	public void aValidTurnAddsToTheTotalsLocksItsColumnAndOpensTheNext() {
		// The default options give the ASSO MAZZO header and a 101-point limit, and player names
		// are shown in upper case.
		MatchActivity match = newMatch(R.id.giocabutton, "anna", "bruno").get();
		assertEquals("ASSO MAZZO", text(match, R.id.modalita));
		assertEquals("101 PUNTI", text(match, R.id.finematch));
		assertEquals(2, ((ViewGroup) match.findViewById(R.id.playersContainer)).getChildCount());
		assertEquals("ANNA", text(((ViewGroup) match.findViewById(R.id.playersContainer)).getChildAt(0), R.id.name_player_row));
		assertEquals(Arrays.asList("0", "0"), totals(match, 2));
		assertEquals("TUR. 1", text(lastTurn(match), R.id.numTurno));

		// A turn with an empty row is refused. So is 10 + 10 = 20, which misses the default turn
		// total of 21 and has no cappotto shape. The turn 10 + 11 = 21 is taken.
		assertFalse(accepted(match, "10", ""));
		assertFalse(accepted(match, "10", "10"));
		assertTrue(accepted(match, "10", "11"));
		assertEquals(Arrays.asList("10", "11"), totals(match, 2));
		// Once taken, the first column is locked: its rows and its OK are disabled and its modify
		// button is shown. Turn 2 then opens for editing.
		View first = turns(match).getChildAt(0);
		assertFalse(points(first, 0).isEnabled());
		assertFalse(first.findViewById(R.id.getPointsbutton).isEnabled());
		assertEquals(View.VISIBLE, first.findViewById(R.id.Modifybutton).getVisibility());
		assertEquals("TUR. 2", text(lastTurn(match), R.id.numTurno));
		assertTrue(points(lastTurn(match), 0).isEnabled());
	}

	@Test
	public void focusingTheOnlyEmptyRowFillsTheRestOfTheTurn() {
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B", "C").get();
		View turn = lastTurn(match);
		// Autocomplete is on by default and the turn total is 21. Focusing a filled row leaves it
		// as it is, while focusing row 1, the only empty one, fills it with 21 - 3 - 4 = 14.
		points(turn, 0).setText("3");
		points(turn, 2).setText("4");
		points(turn, 2).requestFocus();
		assertEquals("4", points(turn, 2).getText().toString());
		points(turn, 1).requestFocus();
		assertEquals("14", points(turn, 1).getText().toString());
	}

	@Test
	public void modifyingAConfirmedTurnChangesTheTotalsByTheDifference() {
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B").get();
		playTurn(match, "10", "11");
		View first = turns(match).getChildAt(0);
		// Modify unlocks the confirmed column. The totals then move by the difference, 10 + (5 -
		// 10) = 5 and 11 + (16 - 11) = 16. No third column opens.
		first.findViewById(R.id.Modifybutton).performClick();
		assertTrue(points(first, 0).isEnabled());
		points(first, 0).setText("5");
		points(first, 1).setText("16");
		first.findViewById(R.id.Modifybutton).performClick();
		first.findViewById(R.id.getPointsbutton).performClick();
		idle();
		assertEquals(Arrays.asList("5", "16"), totals(match, 2));
		assertEquals(2, turns(match).getChildCount());
		assertFalse(points(first, 0).isEnabled());
	}

	@Test
	public void passingThePointsLimitShowsTheResultsAndEsciCloses() {
		// With a 30-point limit the totals go to 10/11/0, then 20/11/11 with no dialog, then
		// 20/32/11. B's 32 passes 30 and ends the match. C, with the lowest total of 11, wins, and
		// B, with the highest, loses.
		saveOptions(R.id.limitepuntiedit_value, "30");
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B", "C").get();
		playTurn(match, "10", "11", "0");
		playTurn(match, "10", "0", "11");
		assertNull(ShadowDialog.getLatestDialog());
		playTurn(match, "0", "21", "0");
		assertEquals(Arrays.asList("C", "B", "A - 20", "B - 32", "C - 11"), results());
		// No new column opens after the turn that ends the match.
		assertEquals(3, turns(match).getChildCount());

		ShadowDialog.getLatestDialog().findViewById(R.id.escibutton).performClick();
		assertTrue(match.isFinishing());
	}

	@Test
	public void aTresetteMatchChecksNoSumAndItsHighestTotalWins() {
		// TRESETTE takes 3 + 4 = 7, a sum that is not checked against any turn total. The totals
		// 21 and 5 pass the 20 limit, and here the highest total, A's, wins.
		saveOptions(R.id.limitepuntiedit_value, "20");
		MatchActivity match = newMatch(R.id.tresettebutton, "A", "B").get();
		assertEquals("TRESETTE", text(match, R.id.modalita));
		assertTrue(accepted(match, "3", "4"));
		playTurn(match, "18", "1");
		assertEquals(Arrays.asList("A", "B", "A - 21", "B - 5"), results());
	}

	@Test
	public void aTurnIsTakenWhenItAddsUpOrHasACappottoShape() {
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B", "C").get();
		// None of these turns sums to 21 (11 + 0 + 11 = 22, for example), so each is taken only
		// through a cappotto shape with the default metti and togli of 11. Refused turns leave the
		// totals alone, so the three taken turns give 11, -11 and 22.
		assertTrue("metti", accepted(match, "11", "0", "11"));
		assertTrue("togli minus", accepted(match, "0", "-11", "0"));
		assertTrue("togli plus", accepted(match, "0", "0", "11"));
		assertFalse("metti with no zero", accepted(match, "11", "11", "1"));
		assertFalse("two non-zero", accepted(match, "11", "0", "-11"));
		assertFalse("togli of another value", accepted(match, "0", "0", "-5"));
		assertEquals(Arrays.asList("11", "-11", "22"), totals(match, 3));
	}

	@Test
	public void withoutCappottoOnlyTheTurnTotalIsTaken() {
		// A null after a toggle id means a press, so cappotto is switched off here. The same
		// shapes are then refused, and only a turn that sums to 21 is taken.
		saveOptions(R.id.cappotto_value, null);
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B", "C").get();
		assertFalse(accepted(match, "11", "0", "11"));
		assertFalse(accepted(match, "0", "0", "11"));
		assertTrue(accepted(match, "7", "7", "7"));
	}

	@Test
	public void thePointsLimitEndsOnlyAboveItsValue() {
		// A total equal to the limit of 21 does not end the match, and turn 2 opens. B's total of
		// 22 then ends it.
		saveOptions(R.id.limitepuntiedit_value, "21");
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B").get();
		playTurn(match, "0", "21");
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("TUR. 2", text(lastTurn(match), R.id.numTurno));
		playTurn(match, "20", "1");
		assertEquals(Arrays.asList("A", "B", "A - 20", "B - 22"), results());
	}

	@Test
	public void theTurnLimitEndsWhenItIsReached() {
		// Pressing the points-limit toggle switches the match to a turn limit, here set to 2.
		saveOptions(R.id.limitepunti_value, null, R.id.limitesmazzateedit_value, "2");
		MatchActivity match = newMatch(R.id.giocabutton, "A", "B").get();
		assertEquals("2 TURNI", text(match, R.id.finematch));
		playTurn(match, "0", "21");
		// Confirming turn 1 again through modify and OK does not count as another turn, so no
		// results appear. The real second turn ends the match with totals 1 and 41, and the lower
		// total, A's, wins.
		View first = turns(match).getChildAt(0);
		first.findViewById(R.id.Modifybutton).performClick();
		first.findViewById(R.id.getPointsbutton).performClick();
		idle();
		assertNull(ShadowDialog.getLatestDialog());
		playTurn(match, "1", "20");
		assertEquals(Arrays.asList("A", "B", "A - 1", "B - 41"), results());
	}

	@Test
	public void namesTotalsAndTurnsSurviveRotation() {
		ActivityController<MatchActivity> controller = newMatch(R.id.giocabutton, "anna", "bruno");
		playTurn(controller.get(), "10", "11");
		// Before the recreate, a 4 is typed into the open turn and an edit of turn 1 is left
		// unconfirmed. Afterwards turn 1 shows its confirmed 11 and is locked again, while the
		// open turn still holds the typed 4.
		points(lastTurn(controller.get()), 0).setText("4");
		View first = turns(controller.get()).getChildAt(0);
		first.findViewById(R.id.Modifybutton).performClick();
		points(first, 1).setText("16");
		controller.recreate();
		idle();
		MatchActivity match = controller.get();
		assertEquals("BRUNO", text(((ViewGroup) match.findViewById(R.id.playersContainer)).getChildAt(1), R.id.name_player_row));
		assertEquals(Arrays.asList("10", "11"), totals(match, 2));
		assertEquals(2, turns(match).getChildCount());
		first = turns(match).getChildAt(0);
		assertEquals("11", points(first, 1).getText().toString());
		assertFalse(points(first, 1).isEnabled());
		assertEquals("4", points(lastTurn(match), 0).getText().toString());
		// The restored match plays on: 4 + 17 = 21 is taken, and the totals become 14 and 28.
		assertTrue(accepted(match, "4", "17"));
		assertEquals(Arrays.asList("14", "28"), totals(match, 2));
	}

	@Test
	public void theResultsSurviveRotation() {
		// B's 21 ends the match in the first turn. The recreated activity shows the same results
		// dialog again, and the totals are unchanged.
		saveOptions(R.id.limitepuntiedit_value, "20");
		ActivityController<MatchActivity> controller = newMatch(R.id.giocabutton, "A", "B");
		playTurn(controller.get(), "0", "21");
		controller.recreate();
		idle();
		assertEquals(Arrays.asList("A", "B", "A - 0", "B - 21"), results());
		assertEquals(Arrays.asList("0", "21"), totals(controller.get(), 2));
	}
}
