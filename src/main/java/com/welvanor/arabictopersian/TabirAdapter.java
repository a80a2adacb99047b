/*
 * Binds a list of Tabir to grid cells that show the tabir text in the asset font. A tap stores the
 * position in the static MenuActivity.tabir_selection, rebinds every cell so only that one is
 * dimmed, and passes the position to IHelper. The caller's list is held by reference, so changes
 * to it appear after a notify.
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

import java.util.List;

public class TabirAdapter extends RecyclerView.Adapter<TabirAdapter.ViewHolder>
{
    List<Tabir> data;
    private Context mContext;
    private LayoutInflater l_Inflater;
    private boolean isExpand = false;
    Typeface fontY;
    int[] like = new int[10000];

    private final IHelper iHelper;

    public TabirAdapter(Context context, List<Tabir> ale, IHelper iHelper)
    {
        mContext = context;
        data = ale;
        l_Inflater = LayoutInflater.from(context);
        this.iHelper = iHelper;
        // The font is loaded once per adapter, not on every bind.
        fontY = Typeface.createFromAsset(mContext.getAssets(), "Font.ttf");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tabir, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {

        // Rebinding recomputes the alpha each time, so a recycled cell never keeps the dimmed look
        // of its previous row; -1 dims none.
        if (position == MenuActivity.tabir_selection)
            holder.back.setAlpha(0.5f);
        else
            holder.back.setAlpha(1f);

        holder.title.setText(data.get(position).getTabir());
        holder.title.setTypeface(fontY);

        holder.back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Set before notifyDataSetChanged so the rebind sees the new selection; the
                // callback runs after that.
                MenuActivity.tabir_selection = position;
                notifyDataSetChanged();
                iHelper.onItemClick(position);
            }
        });


    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView back;
        TextView title;

        public ViewHolder(View row)
        {
            super(row);
            back = row.findViewById(R.id.background);
            title = row.findViewById(R.id.season);

        }
    }

    public interface IHelper
    {
        /**
         * pos indexes the list given to the constructor.
         */
        void onItemClick(int pos);

    }


}
