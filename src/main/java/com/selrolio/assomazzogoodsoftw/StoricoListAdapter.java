/*
 * Builds one row of the match history list for each PartitaDati. Each row shows the mode label,
 * the player count, the match date, and buttons to list the players, resume the match or delete
 * it. The constructor casts its context to StoricoActivity, whose methods and fragment manager the
 * buttons use. The adapter holds the same ArrayList as the activity. Deleting a row removes the
 * match from the database through the activity, then from that list, then lets the activity close
 * itself if nothing is left.
 */
package com.selrolio.assomazzogoodsoftw;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import lannetix.PartitaDati;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class StoricoListAdapter extends ArrayAdapter<PartitaDati> {

	private TextView modalita;
	private Button showplayers;
	private Button resume;
	private Button delete;
	private TextView dataPartita;
    private int resource;
	private LayoutInflater li;
	String inflater = Context.LAYOUT_INFLATER_SERVICE;
	private ArrayList<PartitaDati> partite;
	private StoricoActivity context;

	public StoricoListAdapter(Context context, int resource,
			ArrayList<PartitaDati> items) {
		super(context, resource, items);
		this.resource = resource;
		this.partite = items;
		// The cast throws ClassCastException unless the adapter is created from a StoricoActivity.
		this.context=(StoricoActivity) context;
		li = (LayoutInflater) context.getSystemService(inflater);
	}

	@Override
	public View getView(final int position, View convertView , ViewGroup parent) {
		final PartitaDati partita = getItem(position);

		// A fresh view is inflated on every call without a parent, and convertView is not reused.
		View view=li.inflate(resource, null);
		modalita=(TextView) view.findViewById(R.id.storico_modalita);
		// Only non-lannetix matches get a label here. Otherwise the layout's own text stays.
		if(!partita.getLannetix())
		{
		  modalita.setText("TRESETTE");
		}
		showplayers = (Button) view.findViewById(R.id.number_players);

        // Player names are stored joined by "###", so "A###B###C" gives three names and the button
        // shows 3. An empty string still splits into one element, which shows 1.
        final String []nomi=partita.getNomiGiocatori().split("###");
        final ArrayList<String>arrayplayers= new ArrayList<String>(Arrays.asList(nomi));

		
		showplayers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PlayersDialog dialog = new PlayersDialog();
				dialog.init(context, arrayplayers);
				dialog.show(context.getSupportFragmentManager(), "dialog");
			}
		});
		showplayers.setText(String.valueOf(nomi.length));
		
		resume = (Button) view.findViewById(R.id.storico_riprendi_button);
		resume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The whole match object goes to MatchActivity as the "partitastorico" extra.
				Intent i = new Intent(context, MatchActivity.class).putExtra(
						"partitastorico", partita);
				context.startActivity(i);
				// Finishing the history screen also triggers its onDestroy, which closes the
				// database.
				context.finish();

			}
		});

		delete = (Button) view.findViewById(R.id.storico_cancella_button);
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Order matters. The database delete comes first, then removal from the backing
                // list by the position captured in getView. closeIfEmpty must run last because it
                // checks the list size.
                context.deletePartitaFromDB(partita);
				partite.remove(position);
				notifyDataSetChanged();
				context.closeIfEmpty();
			}
 });
		dataPartita=(TextView) view.findViewById(R.id.datapartita);
		// The date uses the default locale with medium date and time styles. getDatapartita is
		// read as milliseconds since the epoch, as new Date expects.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM);

		dataPartita.setText(
				df.format(new Date(partita
						.getDatapartita()))
				);
		return view;

    }

}
