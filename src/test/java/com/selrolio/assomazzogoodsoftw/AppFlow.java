package com.selrolio.assomazzogoodsoftw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lannetix.DaoMaster;
import lannetix.DaoSession;

/** What a user does in the app, step by step, for the tests. */
final class AppFlow {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Starts the activity that the given one asked for, with the intent it built. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Menu, game button, players typed in GameSetup, AVVIA. */
	static ActivityController<MatchActivity> newMatch(int gameButton, String... players) {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		click(menu, gameButton);
		GameSetup setup = next(menu, GameSetup.class).get();
		for (String player : players) {
			type(setup, R.id.nomegiocatore, player);
			click(setup, R.id.addbutton);
		}
		click(setup, R.id.avviabutton);
		return next(setup, MatchActivity.class);
	}

	/** The turn columns, oldest first. */
	static ViewGroup turns(MatchActivity match) {
		return (ViewGroup) match.findViewById(R.id.fragmentContainer);
	}

	static View lastTurn(MatchActivity match) {
		return turns(match).getChildAt(turns(match).getChildCount() - 1);
	}

	static EditText points(View turn, int player) {
		ViewGroup rows = (ViewGroup) turn.findViewById(R.id.PunteggiContainer);
		return ((CustomPointsRow) rows.getChildAt(player)).getEditText();
	}

	/** Types the points into the open turn and presses its OK. */
	static void playTurn(MatchActivity match, String... values) {
		View turn = lastTurn(match);
		for (int i = 0; i < values.length; i++) {
			points(turn, i).setText(values[i]);
		}
		turn.findViewById(R.id.getPointsbutton).performClick();
		idle();
	}

	static String total(MatchActivity match, int player) {
		ViewGroup totals = (ViewGroup) match.findViewById(R.id.TotContainer);
		return ((CustomTotRow) totals.getChildAt(player)).getTot();
	}

	/** The app's own history database, as the activities open it. */
	static DaoSession storico() {
		return new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "storico-db", null)
				.getWritableDatabase()).newSession();
	}

	/** OPZIONI: each pair is a field id and the text typed into it (null: a toggle to press), then SALVA. */
	static OptionsActivity saveOptions(Object... idAndText) {
		OptionsActivity options = Robolectric.setupActivity(OptionsActivity.class);
		for (int i = 0; i < idAndText.length; i += 2) {
			if (idAndText[i + 1] == null) {
				click(options, (Integer) idAndText[i]);
			} else {
				type(options, (Integer) idAndText[i], (String) idAndText[i + 1]);
			}
		}
		click(options, R.id.savebutton);
		return options;
	}

	private AppFlow() {
	}
}
