/*
 * Shows each string in data as a tappable button row in a RecyclerView, drawn in a font loaded
 * from assets. The selection lives in the static MenuActivity.faslSelection and is 1-based, so any
 * instance of this adapter sees the same choice. A tap stores the new value, redraws every row so
 * the highlight moves, and then calls ChangeList on the MenuActivity held in
 * MenuActivity.activity.
 */
package com.welvanor.arabictopersian;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows show the strings in data; the highlighted row comes from MenuActivity.faslSelection, not
 * from sel.
 */
public class AlephbaAdapter extends RecyclerView.Adapter<AlephbaAdapter.ViewHolder> {
    int[] like = new int[10000];
    String[] data;
    int sel;
    Typeface fontY;
    private boolean isExpand = false;
    private Context mContext;
    private LayoutInflater l_Inflater;

    public AlephbaAdapter(Context context, String[] _data,int selection) {
        this.mContext = context;
        this.data = _data;
        this.sel=selection;
        this.l_Inflater = LayoutInflater.from(context);
        // Loaded once here and reused by every bind; Typeface.createFromAsset throws if Font.ttf
        // is absent from assets, so construction fails without it.
        this.fontY = Typeface.createFromAsset(mContext.getAssets(), "Font.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_alephba, parent, false);
        return new ViewHolder(view); // pass the view to View Holder
    }

    public int getItemCount() {
        // data must be non-null; an empty array gives an empty list.
        return data.length;
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(data[position]);
        holder.title.setTypeface(fontY);

        // highlight the currently selected letter
        if (position == (MenuActivity.faslSelection-1)) {
            // faslSelection is 1-based, so a value of 3 highlights position 2 and 0 highlights
            // none. Both branches set image and color because a recycled holder keeps the last
            // row's styling.
            holder.back.setImageResource(R.drawable.choose_btn);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.back.setImageResource(R.drawable.btn);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores position+1 to keep the 1-based rule; notifyDataSetChanged then rebinds
                // all rows so the old highlight is cleared, not just the tapped one.
                MenuActivity.faslSelection=position+1;
                AlephbaAdapter.this.notifyDataSetChanged();
                ((MenuActivity)MenuActivity.activity).ChangeList();

            }
        });
    }

    /**
     * Caches the background and title views of adapter_alephba so binding does not look them up
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView back;
        TextView title;

        public ViewHolder(View row) {
            super(row);
            back = row.findViewById(R.id.background);
            title = row.findViewById(R.id.season);
        }
    }

}
