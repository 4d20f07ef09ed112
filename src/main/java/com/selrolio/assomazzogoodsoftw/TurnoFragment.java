/*
 * Holds the score entry for one turn of a match, with one CustomPointsRow per player inside a
 * table. The host must be a MatchActivity, which supplies the match settings through getDati and
 * receives confirmed scores through PointsListener. initFrag, and optionally initpoints, must run
 * before the view is created. Confirming runs checkErrors, locks the rows, sets active to 0 and
 * sends the scores to the host. After Modify, confirming sends the per-player differences from the
 * earlier values instead. The turn number, player count, active flag and shown scores are saved
 * under keys suffixed with the fragment tag. onCreateView reads them back, and onActivityCreated
 * writes the scores into the rows.
 */
package com.selrolio.assomazzogoodsoftw;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class TurnoFragment extends Fragment {

	private TableLayout punteggiContainer;
	
	private int numGiocatori;
	private int numberTurno;
	/**
	 * 1 means the turn is open for entry. 0 means it was confirmed and its rows are locked.
	 */
	private int active;
	/**
	 * Holds the row values to check and send. After a confirm during modification it holds the
	 * differences instead.
	 */
	ArrayList<String> punteggi;
	/**
	 * Snapshot of the confirmed values, taken when Modify unlocks a locked turn.
	 */
	ArrayList<String> punteggiinmodifica;
	private boolean inmodifica = false;
	private TextView numTurnoTextView;
	private static String divider = "###";
	private Button okbutton, modify;
	private View rootView;
	private PointsListener listener;
	MatchActivity matchActivity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The host is asked to scroll to the end every time this fragment's activity is created.
		listener.ScrollToEnd();

		// Fills the rows by index from a restored or initpoints list. The list must have at least
		// numGiocatori entries.
		if (punteggi != null) {
			if (punteggi.size() > 0) {
				for (int i = 0; i < numGiocatori; i++) {
					((CustomPointsRow) (punteggiContainer.getChildAt(i)))
							.setPoints(punteggi.get(i));
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps any list already given through initpoints before onCreate.
		if(punteggi==null)
		{
			punteggi=new ArrayList<String>();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreateView reads these back with the same tag-suffixed keys.
		outState.putInt("numberplayer" + getTag(), numGiocatori);
		outState.putInt("numberTurno" + getTag(), numberTurno);
		outState.putInt("active" + getTag(), active);
		// Saves what the rows show now, including unconfirmed edits, in place of punteggi. A locked
		// turn being modified saves its confirmed values instead, as it comes back locked.
		punteggi.clear();
		for (int i = 0; i < numGiocatori; i++) {
          punteggi.add(confirmedPoints(i));
			
		}
		outState.putSerializable("listapunteggi" + getTag(), punteggi);
	}

	public interface PointsListener {
		void GetPointsFromFrag(ArrayList<String> punteggi, boolean inmodifica);

		void ScrollToEnd();
	}

	public TurnoFragment() {

	}

	/**
	 * A new turn starts open for entry.
	 */
	public void initFrag(int numberTurno, int numgiocatori) {
		this.numberTurno = numberTurno;
		numGiocatori = numgiocatori;
		active = 1;
	}

	public void initFrag(int numberTurno, int numgiocatori, int active) {
		this.numberTurno = numberTurno;
		numGiocatori = numgiocatori;
		this.active = active;
	}

	// Row i as shown, or its confirmed value while a locked turn is being modified.
	private String confirmedPoints(int i) {
		// When active is 0 but OK is enabled, a confirmed turn has been reopened by Modify, so its
		// snapshot is the confirmed value.
		return active == 0 && okbutton.isEnabled() ? punteggiinmodifica.get(i)
				: ((CustomPointsRow) (punteggiContainer.getChildAt(i))).getPoints();
	}

	public String getSerializedPoints() {
		String serialized = "";

		for (int i = 0; i < numGiocatori; i++) {
			serialized += confirmedPoints(i) + divider;
		}
		// Joins the rows with "###", for example "10###0###5"; a turn being modified gives its
		// confirmed values. With zero players the string is empty and substring throws.
		serialized=serialized.substring(0,serialized.length()-divider.length());
		return serialized;

	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// Throws unless the host is a MatchActivity. The host also serves as the points listener.
		matchActivity = (MatchActivity) activity;
		listener = matchActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.turno_layout, container, false);

		numTurnoTextView = (TextView) rootView.findViewById(R.id.numTurno);
		punteggiContainer = (TableLayout) rootView
				.findViewById(R.id.PunteggiContainer);
		okbutton = (Button) rootView.findViewById(R.id.getPointsbutton);
		modify = (Button) rootView.findViewById(R.id.Modifybutton);

		modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Snapshot of the confirmed values, so the next confirm can send only the
				// differences. It is taken only while the turn is locked: a second press
				// before confirming keeps the first snapshot.
				boolean locked = !okbutton.isEnabled();
				inmodifica = true;
				okbutton.setEnabled(true);
				if (locked) {
					punteggiinmodifica = new ArrayList<String>();
				}
				for (int i = 0; i < numGiocatori; i++) {
					if (locked) {
						punteggiinmodifica
								.add(((CustomPointsRow) (punteggiContainer
										.getChildAt(i))).getPoints());
					}

					((CustomPointsRow) punteggiContainer.getChildAt(i))
							.enableEditText();

				}
			}
		});

		okbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current row texts go into punteggi first, because checkErrors and its
				// helpers read only punteggi.
				punteggi.clear();
				for (int i = 0; i < numGiocatori; i++) {
					punteggi.add(((CustomPointsRow) (punteggiContainer
							.getChildAt(i))).getPoints());

				}
				if (!checkErrors()) {

					// when modifying, pass only the difference from the previous values
					if (inmodifica) {
						punteggi.clear();
						for (int i = 0; i < numGiocatori; i++) {
							int oldval = Integer.valueOf(punteggiinmodifica
									.get(i));
							int newval = Integer
									.valueOf((((CustomPointsRow) (punteggiContainer
											.getChildAt(i))).getPoints()));
							// For example, an old value of 10 changed to 7 sends -3.
							int passedval = (newval - oldval);
							punteggi.add(String.valueOf(passedval));
						}

					}

					// Locking and setting active to 0 here is what later makes the turn restore as
					// confirmed.
					okbutton.setEnabled(false);
					active = 0;
					modify.setVisibility(View.VISIBLE);
					for (int i = 0; i < numGiocatori; i++) {
						((CustomPointsRow) punteggiContainer.getChildAt(i))
								.disableEditText();

					}
					// The flag tells the host whether punteggi holds plain scores or differences.
					listener.GetPointsFromFrag(punteggi, inmodifica);
				} else {
					Toast.makeText(
							matchActivity,
							"i valori sono errati rispetto alle opzioni scelte!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Restored values replace those from initFrag before the rows are built, so the row count
		// matches the saved player count.
		if (null != savedInstanceState) {
			numGiocatori = savedInstanceState.getInt("numberplayer" + getTag());
			numberTurno = savedInstanceState.getInt("numberTurno" + getTag());
			punteggi = (ArrayList<String>) savedInstanceState
					.getSerializable("listapunteggi" + getTag());
			active = savedInstanceState.getInt("active" + getTag());
		}
		for (int i = 0; i < numGiocatori; i++) {
			// Rows are added in player order, so container child i is player i everywhere in this
			// class.
			final CustomPointsRow cP = new CustomPointsRow(matchActivity);
			punteggiContainer.addView(cP);
			cP.getEditText().setOnFocusChangeListener(
					new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {

							if (hasFocus) {

								// On focus, if the focused row is the only empty one and the
								// others sum to at most the turn total, it gets the remainder.
								// Total 11 with 3 and 4 entered fills 4.
								if (matchActivity.getDati().getAutoComplete()
										&& matchActivity.getDati()
												.getLannetix()
										&& cP.getPoints().equals("")) {
									int filledSum = filledSumIfOneEmpty();
									if (filledSum > -1) {
										// The remainder is filled only when it is not negative.
										// With a total of 11, entries 6 and 7 sum to 13 and leave
										// the row empty.
										if (filledSum <= Integer
												.valueOf(matchActivity
														.getDati().getPuntiTurno())) {
											int val = Integer
													.valueOf(matchActivity
															.getDati()
															.getPuntiTurno());

											cP.getEditText().setText(
													String.valueOf(val
															- filledSum));

										}
									}

								}
							}
						}
					});

		}

		numTurnoTextView.setText("TUR. " + numberTurno);
		// A confirmed turn comes back locked with Modify visible. An open turn hides Modify.
		if (active == 0) {
			okbutton.setEnabled(false);
			modify.setVisibility(View.VISIBLE);
			for (int i = 0; i < numGiocatori; i++) {

				((CustomPointsRow) punteggiContainer.getChildAt(i))
						.disableEditText();
			}
		} else {
			okbutton.setEnabled(true);
			modify.setVisibility(View.GONE);
		}

		return rootView;

	}

	/**
	 * Returns true when the entries are rejected. An empty entry is always rejected, and only
	 * lannetix matches have their totals checked.
	 */
	protected boolean checkErrors() {

		boolean error = false;
		if (punteggihasnull()) {
			error = true;
		} else if (matchActivity.getDati().getLannetix())// lannetix
		{
			if (checktotalnonvalid()) {
				error = true;
			}

		}
		return error;

	}

	/**
	 * Returns false when the turn's scores add up to getPuntiTurno. Otherwise, when getCappottoAtt
	 * is off, any other sum is rejected. When it is on, two shapes are still accepted: all players
	 * but one score exactly getMetti and that one scores 0, or all but one score 0 and that one's
	 * absolute value equals getTogli. For example, with four players and metti 11, the scores
	 * 11,11,11,0 pass. With togli 11, the scores 0,0,0,-11 pass. Entries are parsed with
	 * Integer.valueOf, so checkErrors runs punteggihasnull first to keep empty strings out.
	 */
	private boolean checktotalnonvalid() {

		int sumturno = 0;
		for (int i = 0; i < punteggi.size(); i++) {
			sumturno += Integer.valueOf(punteggi.get(i));
		}
		boolean error = false;
		if (sumturno != Integer.valueOf(matchActivity.getDati().getPuntiTurno())) {
			if (matchActivity.getDati().getCappottoAtt()) {
				int numMettiuguali = 0;
				boolean altrougualezero = false;
				for (int i = 0; i < punteggi.size(); i++) {
					if (Integer.valueOf(punteggi.get(i)).intValue() == Integer
							.valueOf(matchActivity.getDati().getMetti()).intValue()) {
						numMettiuguali++;
					} else if (Integer.valueOf(punteggi.get(i)) == 0) {
						altrougualezero = true;
					}
				}
				if (numMettiuguali == (punteggi.size() - 1) && altrougualezero) {
					error = false;
				} else {
					error = true;
				}
				if (error) {
					int numZeriuguali = 0;
					// Only read when exactly one entry is non-zero, and that case has already set
					// it.
					int valorediversodazero = -1;
					for (int i = 0; i < punteggi.size(); i++) {
						if (Integer.valueOf(punteggi.get(i)) == 0) {
							numZeriuguali++;
						} else {
							valorediversodazero = Integer
									.valueOf(punteggi.get(i));
						}

					}

					if (numZeriuguali == (punteggi.size() - 1))// etti allora
																// forse si
																// tratta di
																// sdai ma
																// dobbiamo
																// verificare
																// se il valore
																// diverso da
																// zero e' pari
																// al punteggio
																// del togli
					{
						if (Math.abs(valorediversodazero) != Integer
								.valueOf(matchActivity.getDati().getTogli())) {
							error = true;

						} else {
							error = false;
						}

					} else {
						error = true;
					}

				}

			}
			else
			{
				error=true;
			}

		}

		return error;
	}

	/**
	 * Stops at the first entry that is null or empty.
	 */
	private boolean punteggihasnull() {
		boolean found = false;
		for (int i = 0; (i < punteggi.size()) && !found; i++) {
			if ((punteggi.get(i) != null)
					&& (punteggi.get(i).equalsIgnoreCase(""))
					|| (punteggi.get(i) == null)) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Replaces the list by reference. The rows get these values in onActivityCreated.
	 */
	public void initpoints(ArrayList<String> points) {
		punteggi = points;
	}

	// sum of the filled non-negative rows when exactly one row is empty, otherwise -1
	private int filledSumIfOneEmpty() {
		// Starts at -1, and the +1 at the end cancels that start. With rows 3, 4 and an empty one:
		// -1+3+4=6, two rows are full, which is the count minus one, so the result is 7. A
		// negative entry is not counted as full, so the count falls short and the result is -1.
		// Non-numeric text makes Integer.valueOf throw.
		int sum = -1;
		int numberFull = 0;
		for (int i = 0; i < punteggiContainer.getChildCount(); i++) {
			if (!((CustomPointsRow) punteggiContainer.getChildAt(i)).getPoints()
					.equalsIgnoreCase("")
					&& Integer.valueOf(((CustomPointsRow) punteggiContainer
                            .getChildAt(i)).getPoints()) >= 0) {
                numberFull++;
                sum += Integer.valueOf(((CustomPointsRow) punteggiContainer
                        .getChildAt(i)).getPoints());
            }
		}

		if (numberFull == (punteggiContainer.getChildCount() - 1)) {
			sum = sum + 1;

		} else {
			sum = -1;
		}

		return sum;
	}

}
