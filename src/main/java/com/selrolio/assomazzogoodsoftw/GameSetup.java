/*
 * Collects player names for a new match and then launches MatchActivity with them. The gametype
 * extra of the launching intent picks the title and the rules page, and it is forwarded as
 * "modalita". Names are kept in playersArrayList, which backs the list adapter and is carried
 * through recreation in the saved-instance bundle. Starting needs at least two names, after which
 * this screen finishes.
 */
package com.selrolio.assomazzogoodsoftw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GameSetup extends FragmentActivity {
	Button addPlayer, avviaButton, regole;
	PlayerListAdapter playersAdapter;
	ArrayList<String> playersArrayList;
	ListView playersList;
	TextView gametype;
	private Intent i;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is the same key that onCreate reads back when the activity is recreated.
		outState.putSerializable("listaplayerssetup", playersArrayList);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_setup);
		playersArrayList = new ArrayList<String>();
		if (savedInstanceState != null) {

			// The restored list must replace the fresh one before the adapter is built below. The
			// start check counts playersArrayList, not the adapter.
			playersArrayList = (ArrayList<String>) savedInstanceState
					.getSerializable("listaplayerssetup");

		}
		gametype = (TextView) findViewById(R.id.gametype);
		avviaButton = (Button) findViewById(R.id.avviabutton);

		// Kept in a field because the rules button reads the same extra later.
		i = getIntent();

		// This requires the gametype extra. Any value other than LANNETIX is shown as tresette.
		if (i != null)
			if (i.getStringExtra("gametype").equalsIgnoreCase(
					MenuActivity.LANNETIX)) {
				gametype.setText("ASSO MAZZO");
			} else {
				gametype.setText("TRESETTE");
				gametype.setTextColor(getResources().getColor(R.color.yellow));
			}

		else
			finish();

		playersList = (ListView) findViewById(R.id.playersList);
		// The adapter is handed playersArrayList itself, so restored names appear after
		// recreation.
		playersAdapter = new PlayerListAdapter(getApplicationContext(),
				R.layout.player_list_item, playersArrayList);
		playersList.setAdapter(playersAdapter);

		addPlayer = (Button) findViewById(R.id.addbutton);
		addPlayer.setOnClickListener(new View.OnClickListener() {
			private EditText player;

			@Override
			public void onClick(View v) {
				player = (EditText) findViewById(R.id.nomegiocatore);
				String text = player.getText().toString();
				// Only an empty field is rejected, so names made of spaces are still added.
				if (text.compareToIgnoreCase("") == 0) {
					toast("Inserisci il nome del giocatore!");

				} else {

					playersAdapter.add(text);
					playersAdapter.notifyDataSetChanged();
					player.setText("");
				}
			}
		});

		avviaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playersArrayList.size() >= 2) {
					Intent i = new Intent(getApplicationContext(),
							MatchActivity.class);
					i.putExtra("listaGiocatori", playersArrayList);
					// The mode is read again from getIntent(), which is the same intent held in
					// the field i.
					i.putExtra("modalita", getIntent().getStringExtra("gametype"));
					startActivity(i);
					// Finishing drops the setup screen, so Back from the match does not return
					// here.
					finish();
				} else
					toast("inserisci almeno 2 giocatori");
			}
		});

		regole = (Button) findViewById(R.id.regolebutton);

		regole.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url;
				// Here i is still the activity's field holding the launching intent. The local i
				// declared below shadows it only from that declaration on.
				if (i.getStringExtra("gametype").equalsIgnoreCase(
						MenuActivity.LANNETIX))
					url = "http://it.wikipedia.org/wiki/Traversone_(gioco)";

				else
					url = "http://it.wikipedia.org/wiki/Tressette";

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}

		});

	}

	private void toast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}
}
