package com.selrolio.assomazzogoodsoftw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class PlayerListAdapter extends ArrayAdapter<String> {
	int resource;
	List <String> players;
	LayoutInflater li;   
	String inflater = Context.LAYOUT_INFLATER_SERVICE;

	public PlayerListAdapter(Context context, int resource, List<String> items) {
		super(context, resource, items);
		this.resource = resource;
		this.players = items;
		li = (LayoutInflater)context.getSystemService(inflater);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int pos = position;
		ViewHolder holder;
		String item ;
		item = getItem(position);

		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		if (convertView == null) {

			convertView = li.inflate(resource, null);

			// Creates a ViewHolder and store references to the children views
			// we want to bind data to.
			holder = new ViewHolder();
			holder.numberPlayer = (TextView) convertView.findViewById(R.id.numberplayer);
			holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
			holder.playerName = (TextView) convertView.findViewById(R.id.playername);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are numbered from 1: position 0 shows "1".
		holder.numberPlayer.setText(String.valueOf(position+1));
		holder.playerName.setText(item);
		// pos is captured when the row is bound; notifyDataSetChanged rebinds every visible row,
		// so after a removal each button gets a listener with its new index.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// players is the same list given to super, so removing from it also removes the
				// row the adapter shows.
				players.remove(pos);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}


	/**
	 * ViewHolder allows us to avoid re-looking up view references
	 * Since views are recycled, these references will never change
	 */
	private static class ViewHolder {
		public TextView numberPlayer;
		public TextView playerName;
		public ImageButton delete;
	}

}
