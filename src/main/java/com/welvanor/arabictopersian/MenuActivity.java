/*
 * Shows the entries of one section of a list read from JCGSQLiteHelper. onCreate loads every entry
 * and every section title, then builds the title array for a horizontal strip. It chooses the
 * section from the "pos" extra and fills a three-column grid through ChangeList. Tapping a cell
 * goes through TabirAdapter, which stores the row in the static tabir_selection and calls back
 * here. The callback shows the loading overlay and, after 1.5 seconds, opens ContentTabir with
 * that Tabir and asks PAManager for an interstitial. listData must be loaded before ChangeList
 * runs, because ChangeList only filters it.
 */
package com.welvanor.arabictopersian;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the section titles in a horizontal strip and, in a three-column grid, the Tabir entries
 * whose fasl equals faslSelection. Both selection fields are static so TabirAdapter can read the
 * current row.
 */
public class MenuActivity extends AppCompatActivity
{
    RecyclerView lv, lvTabir;
    AlephbaAdapter adapter;
    TabirAdapter adapterT;
    List<Tabir> listData, listDataSelected, listDataSearch;
    JCGSQLiteHelper db;
    /**
     * Set to this activity in onCreate and kept statically, so it refers to the screen created
     * most recently.
     */
    public static Context activity;

    Typeface fontY;

    int pos;
    String alephba[];
    public ProgressBar mProgressBar;
    /**
     * -1 matches no adapter position, so no cell is dimmed; onCreate resets it so a new screen
     * starts with nothing selected.
     */
    public static int tabir_selection = -1;
    public static int faslSelection = 1;
    public ArrayList<String> arrylisttemp = new ArrayList<String>();
    public LinearLayout loading;
    List<Tabir> onvan;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // PAManager is one shared instance; the banner container gets whichever ad source it picks
        // at random.
        PAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));

        activity = MenuActivity.this;
        tabir_selection = -1;
        pos = getIntent().getIntExtra("pos", 0);
        // pos is a zero-based strip index, while fasl is compared one higher: pos 2 selects the
        // entries whose fasl is 3.
        faslSelection = pos + 1;
        fontY = Typeface.createFromAsset(getApplicationContext().getAssets(), "Font.ttf");

        db = new JCGSQLiteHelper(this);
        db.useable();
        listData = new ArrayList<>();
        listDataSelected = new ArrayList<>();
        listDataSearch = new ArrayList<>();

        listData = db.getAllTabir();

        loading = findViewById(R.id.waiting);
        mProgressBar = findViewById(R.id.mProgressBar);
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        onvan = new ArrayList<>();
        int j = 0;
        onvan = db.getAllOnvan();
        // One slot per title; the loop below stops when j reaches onvan.size(), which keeps
        // alephba[j] and onvan.get(j) in range.
        alephba = new String[onvan.size()];
        // Collect a section title each time a new section starts in the list
        for (int i = 0; i < listData.size(); i++)
        {
            // The first entry always claims the first title, whatever its fasl is.
            if (i == 0)
            {
                alephba[j] = onvan.get(j).getOnvan();
                j++;
            }
            else
            {
                // A title is taken only when this entry's fasl equals the id of the next unclaimed
                // title and differs from the previous entry's fasl. With fasl values 1,1,2,2,3 and
                // title ids 1,2,3: i=0 takes title 0, i=2 takes title 1, and i=4 takes title 2,
                // which brings j to 3 and ends the loop.
                if (listData.get(i).getFasl() == onvan.get(j).getId())
                {
                    if (listData.get(i - 1).getFasl() != listData.get(i).getFasl())
                    {
                        alephba[j] = onvan.get(j).getOnvan();
                        j++;
                    }
                }
            }
            if (j == onvan.size())
            {
                break;
            }
        }

        lv = findViewById(R.id.list_alephba);
        // A grid with one span and horizontal orientation lays the titles out as a single row;
        // reverse layout puts index 0 at the right end.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        lv.setLayoutManager(mLayoutManager);
        mLayoutManager.setReverseLayout(true);
        adapter = new AlephbaAdapter(getApplicationContext(), alephba, pos);
        lv.setAdapter(adapter);
        lv.smoothScrollToPosition(pos + 2);

        lvTabir = findViewById(R.id.list_tabir);
        // Three columns, scrolling vertically.
        LinearLayoutManager mLayoutManager2 = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        lvTabir.setLayoutManager(mLayoutManager2);
        mLayoutManager.setReverseLayout(true);

        // Fills the grid for the faslSelection computed above.
        ChangeList();
    }

    /**
     * Rebuilds listDataSelected from copies of the entries whose fasl equals faslSelection. It
     * then installs a new adapter, so call it again after changing faslSelection. The copies
     * leave onvan null.
     */
    public void ChangeList()
    {
        // Cleared first so a repeated call replaces the rows instead of appending to them.
        listDataSelected.clear();
        for (int i = 0; i < listData.size(); i++)
        {
            if (listData.get(i).getFasl() == faslSelection)
            {
                listDataSelected.add(new Tabir(listData.get(i).getId(), listData.get(i).getFasl(), listData.get(i).getTabir(), listData.get(i).getContent()));
            }
        }

        adapterT = new TabirAdapter(getApplicationContext(), listDataSelected, new TabirAdapter.IHelper()
        {
            @Override
            public void onItemClick(int pos)
            {
                final Intent intent = new Intent(MenuActivity.this, ContentTabir.class);
                // pos is an index into listDataSelected, the same list the adapter was given;
                // Tabir is Serializable, so it can travel as an extra.
                intent.putExtra("Tabir", listDataSelected.get(pos));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loading.setVisibility(View.VISIBLE);
                // new Handler() binds to this thread's looper, here the main thread, so the
                // delayed start and the view changes run on the UI thread.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MenuActivity.this.startActivity(intent);
                        PAManager.getInstance(MenuActivity.this).showPTAManagerInterstitialAd();
                        // Hidden after the start so the overlay is gone when the user comes back.
                        loading.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        });
        lvTabir.setAdapter(adapterT);

    }


    /**
     * Case-sensitive substring match via String.contains, in list order, returning the same
     * objects rather than copies. An empty enteredText matches every entry.
     */
    public static ArrayList<Tabir> PoemSearch(String enteredText, List<Tabir> tabirList)
    {
        ArrayList<Tabir> foundTexts = new ArrayList<>();
        for (Tabir tabir : tabirList) {
            if (tabir.getTabir().contains(enteredText))
                foundTexts.add(tabir);
        }
        return foundTexts;
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

}
