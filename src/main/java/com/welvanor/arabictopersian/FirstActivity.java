/*
 * Shows the app's main screen, which loads both tables from the bundled database through
 * JCGSQLiteHelper and offers two ways into the content. A grid of square cells lists every "onvan"
 * row, and tapping a cell opens MenuActivity with that cell's position. A search box suggests
 * "tabir" titles from the second table; a picked suggestion, or the first suggestion when the
 * search icon is pressed, opens ContentTabir after a 1500 ms loading delay. The fields set in
 * onCreate are shared by the inner adapters and the listeners, so onCreate must run before any of
 * them is used. A menu popup offers share, rate and privacy actions, and the back button shows a
 * one-time rating dialog or a press-twice-to-exit notice.
 */
package com.welvanor.arabictopersian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.arabictopersian.dialogs.DialogManager;
import com.google.android.material.snackbar.Snackbar;
import com.pandora.Pandora;

import java.util.List;

public class FirstActivity extends AppCompatActivity {
        View parentLayout;
        int width;
        RecyclerView grid;
        AdapterState adapter;
        int height;
        /**
         * Side length in pixels of each square grid cell. It is set in onCreate before the adapter
         * binds any cell.
         */
        int mywidth;
        JCGSQLiteHelper db;
        RelativeLayout menu, ads;
        Activity mActivity;
        /**
         * One entry per row of the "onvan" table, in query order, so grid position n shows entry
         * n.
         */
        List<Tabir> onvan;
        TextView tit, txtList;
        /**
         * Latest full text of the search box, refreshed after every edit. The search button reads
         * it instead of querying the view.
         */
        String enterTxt = "";
        SharedPreferences sp;
        public LinearLayout loading;
        private DialogManager dialogManager;

        public ProgressBar mProgressBar;


        /**
         * Grid item count, written by the AdapterState constructor rather than by the adapter
         * itself.
         */
        int length;


        /**
         * Binds the "onvan" titles to the grid, one square cell per entry. Each cell sends its
         * position to MenuActivity.
         */
        class AdapterState extends RecyclerView.Adapter<AdapterState.ViewHolder> {
                private Context mContext;

                /**
                 * Stores tot in the activity's length field, which getItemCount returns. The
                 * caller passes onvan.size() so that every bound position has an entry.
                 */
                public AdapterState(Context c, int tot) {
                        mContext = c;
                        length = tot;
                }

                public int getItemCount() {
                        return length;
                }

                @Override
                public long getItemId(int position) {
                        return position;
                }

                @Override
                public AdapterState.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.grid_state, parent, false);
                        return new ViewHolder(view);
                }

                /**
                 * Forces each cell to mywidth by mywidth, sets the shared font and the title, and
                 * attaches a click listener that captures this binding's position.
                 */
                @Override
                public void onBindViewHolder(final AdapterState.ViewHolder vHolder, int pos) {

                        // The layout params are overwritten on every bind, so recycled cells keep
                        // the computed square size.
                        ViewGroup.LayoutParams params = vHolder.lay.getLayoutParams();
                        params.height = mywidth;
                        params.width = mywidth;
                        vHolder.lay.setLayoutParams(params);

                        vHolder.textView.setTypeface(App.font);

                        vHolder.textView.setText(onvan.get(pos).getOnvan());

                        vHolder.textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                        // The position is passed as the "pos" extra, which matches
                                        // the index into onvan because both follow the same query
                                        // order.
                                        Intent intent = new Intent(getApplicationContext(),
                                                        MenuActivity.class);
                                        intent.putExtra("pos", pos);
                                        startActivity(intent);

                                }
                        });


                }

                public class ViewHolder extends RecyclerView.ViewHolder {
                        TextView textView;
                        RelativeLayout lay;

                        public ViewHolder(View row) {
                                super(row);
                                textView = row.findViewById(R.id.text);
                                lay = row.findViewById(R.id.lay);
                        }
                }
        }

        /**
         * Builds, but does not show, the rating dialog. The transparent window background leaves
         * only the dialog_final layout visible, and the dialog can be dismissed with back or an
         * outside tap.
         */
        private Dialog showSingleOptionTextDialogOption(FirstActivity activity) {
                final Dialog simpleDialog = new Dialog(activity, R.style.DialogAnimation);
                simpleDialog.getWindow()
                                .setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                simpleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                simpleDialog.setContentView(R.layout.dialog_final);
                simpleDialog.setCancelable(true);
                return simpleDialog;
        }

        /**
         * True for 3000 ms after a back press shows the exit notice. A second press inside that
         * window closes the app.
         */
        private boolean doubleBackToExitPressedOnce = false;
        int checking = 0;

        /**
         * Sets up the screen in a fixed order: metrics first so mywidth is ready, then the
         * database copy check, then the grid, the search box and its listeners.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_first);

                // Initialize ad
                PAManager.getInstance(this).initializePTAAds();

                // Show banner ad
                PAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));

                // Reads the full display size in pixels. Only the width is used below.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                height = metrics.heightPixels;
                width = metrics.widthPixels;

                // With 8 columns and a ninth of the width per cell, a 1080 px wide screen gives
                // 120 px cells, so a row takes 960 px and leaves room for margins.
                mywidth = width / 9;

                tit = findViewById(R.id.tit);
                txtList = findViewById(R.id.txtlist);
                menu = findViewById(R.id.menu);
                ads = findViewById(R.id.ads);
                loading = findViewById(R.id.waiting);
                mProgressBar = findViewById(R.id.mProgressBar);
                mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white),
                                PorterDuff.Mode.SRC_IN);
                tit.setTypeface(App.font);
                txtList.setTypeface(App.font);

                this.mActivity = this;

                // Private "setting" preferences, read and written by onBackPressed to remember
                // whether the rating dialog was shown.
                sp = this.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);

                parentLayout = findViewById(android.R.id.content);
                db = new JCGSQLiteHelper(this);
                // Must run before any query: it copies the bundled database from assets if no
                // readable copy exists yet.
                db.useable();
                onvan = db.getAllOnvan();
                grid = findViewById(R.id.grid);
                // Eight vertical columns, matching the width / 9 cell size chosen above.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 8, GridLayoutManager.VERTICAL,
                                false);
                grid.setLayoutManager(mLayoutManager);

                // The count is fixed here. If onvan changed later, the adapter would not see it
                // unless it were rebuilt.
                adapter = new AdapterState(FirstActivity.this, onvan.size());
                grid.setAdapter(adapter);

                menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // A new popup is built on every tap, so its listeners always refer
                                // to a fresh window. The -10 offset shifts it slightly left of the
                                // menu view.
                                popupDisplay().showAsDropDown(view, -10, 0);
                        }
                });

                ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PAManager.getInstance(getApplicationContext()).showPTAManagerInterstitialAd();
                        }
                });

                // Every title is read once into titles. Both the item click and the search button
                // then look up matches in listData by comparing text.
                final List<Tabir> listData = db.getAllTabir();
                String[] titles = new String[listData.size()];
                for (int i = 0; i < listData.size(); i++) {
                        titles[i] = listData.get(i).getTabir();
                }

                // The suggestion rows use the "Font.ttf" asset through CustomAdapter.
                // ArrayAdapter's built-in filter narrows titles as the user types.
                final CustomAdapter adapter = new CustomAdapter(this, android.R.layout.simple_dropdown_item_1line, titles,
                                "Font.ttf");
                final AutoCompleteTextView textView = findViewById(R.id.edtSearch);

                textView.setAdapter(adapter);
                // Suggestions appear only once at least 2 characters are typed. The search button
                // reuses the same limit.
                textView.setThreshold(2);
                textView.setTypeface(App.font);
                final ImageView search = findViewById(R.id.searching);
                final ImageView cancel = findViewById(R.id.cancel);
                // Hidden until the first edit, after which any text change shows it.
                cancel.setVisibility(View.INVISIBLE);
                textView.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                cancel.setVisibility(View.VISIBLE);
                        }

                        public void afterTextChanged(Editable s) {
                                enterTxt = s.toString();
                        }
                });

                textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View v, final int position, long arg3) {

                                // Finds the first Tabir whose title equals the chosen suggestion.
                                // With duplicate titles, the earliest row in listData wins.
                                int i = 0;
                                while (i < listData.size()) {

                                        if (listData.get(i).getTabir().equals(adapter.getItem(position).toString())) {

                                                final Intent intent = new Intent(getApplicationContext(),
                                                                ContentTabir.class);
                                                intent.putExtra("Tabir", listData.get(i));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // The loading view covers the 1500 ms wait and is
                                                // hidden again inside the delayed runnable.
                                                loading.setVisibility(View.VISIBLE);

                                                // After the delay, the content screen is started and
                                                // then PAManager's interstitial call is made, both
                                                // from the same runnable.
                                                new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            startActivity(intent);
                                                            PAManager.getInstance(FirstActivity.this).showPTAManagerInterstitialAd();
                                                            loading.setVisibility(View.GONE);
                                                        }
                                                }, 1500);
                                                break;
                                        }
                                        i++;
                                }
                        }
                });

                search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Does nothing below the suggestion threshold or when the filtered
                                // list is empty. Otherwise it opens the first suggestion, not the
                                // exact typed text.
                                if (enterTxt.length() >= textView.getThreshold()) {
                                        // getCount reflects the filter's current result. Index 0
                                        // is the top suggestion shown to the user.
                                        if (adapter.getCount() > 0) {
                                                int i = 0;
                                                while (i < listData.size()) {
                                                        if (listData.get(i).getTabir()
                                                                        .equals(adapter.getItem(0).toString())) {
                                                                checking = 1;

                                                                final Intent intent = new Intent(getApplicationContext(),
                                                                                ContentTabir.class);
                                                                intent.putExtra("Tabir", listData.get(i));
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                loading.setVisibility(View.VISIBLE);

                                                                new Handler().postDelayed(new Runnable() {
                                                                        public void run() {
                                                                                startActivity(intent);
                                                                                PAManager.getInstance(FirstActivity.this).showPTAManagerInterstitialAd();
                                                                                loading.setVisibility(View.GONE);
                                                                        }
                                                                }, 1500);
                                                                break;
                                                        }
                                                        i++;
                                                }
                                        }
                                }
                        }
                });

                // Empties the search box and restores its hint text.
                cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                cancel.setVisibility(View.INVISIBLE);
                                textView.setText("");
                                textView.setHint("چه خوابی دیدی؟ جستجو کن");
                        }
                });

                dialogManager = new DialogManager(this);
                dialogManager.checkForDialog();
        }

        /**
         * Builds the overflow popup with share, rate and privacy buttons. Each button dismisses
         * the popup when used.
         */
        private PopupWindow popupDisplay() {

                final PopupWindow popupWindow = new PopupWindow(this);

                // inflate your layout or dynamically add view
                LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.popup_layout, null);
                ImageView share = view.findViewById(R.id.share);
                ImageView rate = view.findViewById(R.id.rate);
                ImageView privacy = view.findViewById(R.id.privacy);

                // Only when Pandora reports a positive app-list code, status checks are scheduled
                // at 4000 ms and 20000 ms. Their return values are not used.
                if (Pandora.get().get_Applist_Code() > 0) {
                        if (!Pandora.get().is_ApplistStatus_Ready()) {
                                new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                                Pandora.get().is_ApplistStatus_Ready();
                                        }
                                }, 4000);
                        }

                        new Handler().postDelayed(new Runnable() {
                                public void run() {
                                        Pandora.get().is_SpacialApplist_Ready();
                                }
                        }, 20000);
                }

                share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                popupWindow.dismiss();
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_SUBJECT, " ");
                                String sAux = "دریافت اپلیکیشن «" + getString(R.string.app_name) + "» از لینک زیر: \n\n";

                                // The message is the Persian prefix plus the store base URL from
                                // mUtils followed by this package name, which forms the store
                                // link.
                                sAux = sAux + mUtils.findBaseUrlByStore(getApplicationContext()) + getPackageName()
                                + "\n\n";
                                        i.putExtra(Intent.EXTRA_TEXT, sAux);
                                startActivity(Intent.createChooser(i, "choose one"));

                        }
                });

                rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Opens the same store URL that the share text uses, as a VIEW
                                // intent.
                                Uri uri = Uri.parse(
                                                mUtils.findBaseUrlByStore(getApplicationContext()) + getPackageName());
                                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goMarket);
                                popupWindow.dismiss();
                        }
                });

                privacy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                                // The privacy address comes from a string resource and is opened
                                // with a VIEW intent.
                                String url = getString(R.string.privacy_link);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                                popupWindow.dismiss();
                        }
                });

                // set the focusable to true
                popupWindow.setFocusable(true);
                // set the width of the window
                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                // set the height of the window
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                // set the layout view
                popupWindow.setContentView(view);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);

                // A background drawable is set so that outside touches can dismiss the popup on
                // platform versions that require one.
                popupWindow.setBackgroundDrawable(new ColorDrawable());

                return popupWindow;

        }

        /**
         * Chooses between the rating dialog and the two-step exit notice on each back press.
         */
        @Override
        public void onBackPressed() {
                boolean isShow = sp.getBoolean("is_show", false);
                // The rating dialog appears only when Constants.enterTime is even, it was never
                // shown before ("is_show" false), and no exit notice is pending. For example,
                // enterTime 3 always skips to the exit branch.
                if (Constants.enterTime % 2 == 0 && !isShow && !doubleBackToExitPressedOnce) {
                        final Dialog dialog = showSingleOptionTextDialogOption(FirstActivity.this);
                        final RatingBar rate = dialog.findViewById(R.id.ratee);
                        TextView desc = dialog.findViewById(R.id.desc);
                        TextView t = dialog.findViewById(R.id.titr);
                        t.setTypeface(App.font);
                        rate.setNumStars(5);
                        desc.setTypeface(App.font);

                        rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                @Override
                                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                                        // Five stars dismisses the dialog, stores "show" = -15 and
                                        // "is_rate" = true, and opens the store page.
                                        if (v == 5) {
                                                dialog.dismiss();
                                                sp.edit().putInt("show", -15).apply();
                                                sp.edit().putBoolean("is_rate", true).apply();
                                                Uri uri = Uri.parse(mUtils.findBaseUrlByStore(getApplicationContext())
                                                                + getPackageName());
                                                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(goMarket);
                                        } else {
                                                // Any lower rating stores the same two preference
                                                // values but only shows a thank-you toast instead of
                                                // opening the store.
                                                sp.edit().putInt("show", -15).apply();
                                                sp.edit().putBoolean("is_rate", true).apply();
                                                Toast toast = Toast.makeText(getApplicationContext(),
                                                                R.string.submit_answer, Toast.LENGTH_LONG);
                                                toast.show();
                                                dialog.dismiss();
                                        }
                                }
                        });

                        // Saved before the dialog is shown, so even a dismissed dialog is never
                        // offered again while this flag stays true.
                        sp.edit().putBoolean("is_show", true).apply();
                        dialog.show();
                } else {
                        // Reached on the second press within 3000 ms: the activity and its task
                        // affinity are finished, then PAManager's end-splash call is made.
                        if (doubleBackToExitPressedOnce) {
                                finish();
                                finishAffinity();
                                PAManager.getInstance(this).showPandoraEndSplash();
                        }
                        // The first press arms the flag and shows the notice below.
                        this.doubleBackToExitPressedOnce = true;
                        Snackbar snack = Snackbar.make(findViewById(R.id.mainLayout), "",
                        Snackbar.LENGTH_LONG);

                        // The snackbar's own text is hidden and a custom_toast view is inserted at
                        // index 0, so the notice uses the app font and layout.
                        Snackbar.SnackbarLayout layout2 = (Snackbar.SnackbarLayout) snack.getView();

                        TextView text = layout2.findViewById(R.id.snackbar_text);
                        text.setVisibility(View.INVISIBLE);

                        View snackView = LayoutInflater.from(this).inflate(R.layout.custom_toast, null, false);
                        TextView txtNoticToExit = snackView.findViewById(R.id.txtCustomToast);
                        txtNoticToExit.setText(getResources().getString(R.string.txtTwoStepForExitApp));

                        layout2.setPadding(0, 0, 0, 0);
                                layout2.addView(snackView, 0);
                        txtNoticToExit.setTypeface(App.font);
                        snack.show();
                        // Disarms the exit after 3000 ms, so a later press shows the notice again
                        // instead of closing.
                        new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        doubleBackToExitPressedOnce = false;
                                }
                        }, 3000);
                }
        }

        /**
         * Suggestion adapter that loads a typeface from assets once, in the constructor, and
         * applies it to every row.
         */
        public class CustomAdapter extends ArrayAdapter<String> {
                private Context context;
                private int layout;
                private final Typeface tf;

                public CustomAdapter(Context context, int layout, String[] data, String FONT) {
                        super(context, layout, data);
                        this.context = context;
                        this.layout = layout;
                        tf = Typeface.createFromAsset(context.getAssets(), FONT);
                }

                /**
                 * Inflates a fresh R.layout.m row on every call, ignoring convertView, and fills
                 * it with the filtered item at this position.
                 */
                public View getView(int position, View convertView, ViewGroup parent) {
                        LayoutInflater inflater = (LayoutInflater) context
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View rowView = inflater.inflate(R.layout.m, parent, false);
                        TextView suggestion = rowView.findViewById(R.id.m);
                        suggestion.setText(getItem(position).toString());
                        suggestion.setTypeface(tf);
                        return rowView;
                }
        }
}
