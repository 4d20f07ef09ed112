/*
 * Checks OptionsActivity: its first-run defaults, what SALVA stores and reloads, and how a new
 * match uses the stored values. Also checks the toggles that enable and disable fields, and the
 * refusal of an empty required field. Robolectric gives each test fresh app storage, so every test
 * starts from the defaults.
 */
package com.selrolio.assomazzogoodsoftw;

import static com.selrolio.assomazzogoodsoftw.AppFlow.click;
import static com.selrolio.assomazzogoodsoftw.AppFlow.newMatch;
import static com.selrolio.assomazzogoodsoftw.AppFlow.saveOptions;
import static com.selrolio.assomazzogoodsoftw.AppFlow.text;
import static com.selrolio.assomazzogoodsoftw.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

	private static ToggleButton toggle(Activity options, int id) {
		return (ToggleButton) options.findViewById(id);
	}

	@Test
	public void firstRunDefaultsAreSavedAndReopenedAndUsedByANewMatch() {
		// The defaults are 21 points per turn, autocomplete on, a 101-point limit on, the turn
		// limit off, and cappotto on with metti and togli of 11.
		OptionsActivity options = Robolectric.setupActivity(OptionsActivity.class);
		assertEquals("21", text(options, R.id.puntiturno_value));
		assertTrue(toggle(options, R.id.autocomplete_value).isChecked());
		assertTrue(toggle(options, R.id.limitepunti_value).isChecked());
		assertEquals("101", text(options, R.id.limitepuntiedit_value));
		assertFalse(toggle(options, R.id.limitesmazzate_value).isChecked());
		assertTrue(toggle(options, R.id.cappotto_value).isChecked());
		assertEquals("11", text(options, R.id.metti_value));
		assertEquals("11", text(options, R.id.togli_value));

		// Pressing the points-limit toggle switches to the turn limit, set here to 7 turns.
		// Cappotto is switched off as well.
		toggle(options, R.id.limitepunti_value).performClick();
		type(options, R.id.limitesmazzateedit_value, "7");
		toggle(options, R.id.cappotto_value).performClick();
		click(options, R.id.savebutton);
		assertEquals("salvataggio completo", ShadowToast.getTextOfLatestToast());

		// A new activity shows the stored values. A match started afterwards shows 7 TURNI and has
		// cappotto off in its data.
		OptionsActivity reopened = Robolectric.setupActivity(OptionsActivity.class);
		assertFalse(toggle(reopened, R.id.limitepunti_value).isChecked());
		assertTrue(toggle(reopened, R.id.limitesmazzate_value).isChecked());
		assertEquals("7", text(reopened, R.id.limitesmazzateedit_value));
		assertFalse(toggle(reopened, R.id.cappotto_value).isChecked());

		MatchActivity match = newMatch(R.id.giocabutton, "A", "B").get();
		assertEquals("7 TURNI", text(match, R.id.finematch));
		assertFalse(match.getDati().getCappottoAtt());
	}

	@Test
	public void theTwoLimitsExcludeEachOtherAndCappottoTogglesItsValues() {
		OptionsActivity options = Robolectric.setupActivity(OptionsActivity.class);
		// In the states checked here, one limit is active at a time. The active limit's toggle and
		// field are enabled and the other limit's are disabled, which is why the turn toggle
		// starts disabled. Pressing the active toggle passes control to the other limit, and
		// pressing that one passes it back.
		ToggleButton points = toggle(options, R.id.limitepunti_value);
		ToggleButton turns = toggle(options, R.id.limitesmazzate_value);
		assertFalse(turns.isEnabled());

		points.performClick();
		assertTrue(turns.isChecked());
		assertTrue(turns.isEnabled());
		assertFalse(points.isEnabled());
		assertFalse(options.findViewById(R.id.limitepuntiedit_value).isEnabled());
		assertTrue(options.findViewById(R.id.limitesmazzateedit_value).isEnabled());

		turns.performClick();
		assertTrue(points.isChecked());
		assertTrue(points.isEnabled());
		assertFalse(turns.isEnabled());
		assertFalse(options.findViewById(R.id.limitesmazzateedit_value).isEnabled());

		// Switching cappotto off disables the metti and togli fields, and switching it back on
		// enables them again.
		toggle(options, R.id.cappotto_value).performClick();
		assertFalse(options.findViewById(R.id.metti_value).isEnabled());
		assertFalse(options.findViewById(R.id.togli_value).isEnabled());
		toggle(options, R.id.cappotto_value).performClick();
		assertTrue(options.findViewById(R.id.togli_value).isEnabled());
	}

	@Test
	public void anEmptyNeededFieldIsRefusedAndNothingIsSaved() {
		// Each saveOptions call opens a new activity, so the second call starts from the defaults
		// again. An empty turn total and an empty metti are each refused with the same toast.
		saveOptions(R.id.puntiturno_value, "");
		assertEquals("controlla i dati inseriti", ShadowToast.getTextOfLatestToast());
		OptionsActivity options = saveOptions(R.id.metti_value, "");
		assertEquals("controlla i dati inseriti", ShadowToast.getTextOfLatestToast());

		// the turn limit is off, so its empty value does not count
		toggle(options, R.id.cappotto_value).performClick();
		// With cappotto off, the same form with an empty metti is saved. Reopening still shows 21
		// and 11, so neither refused save changed the stored turn total.
		click(options, R.id.savebutton);
		assertEquals("salvataggio completo", ShadowToast.getTextOfLatestToast());
		OptionsActivity reopened = Robolectric.setupActivity(OptionsActivity.class);
		assertEquals("21", text(reopened, R.id.puntiturno_value));
		assertEquals("11", text(reopened, R.id.metti_value));
	}
}
