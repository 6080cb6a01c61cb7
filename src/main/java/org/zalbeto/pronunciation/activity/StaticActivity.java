/*
 * Shows practice statistics for one lesson, chosen by an id passed in the launching intent. It
 * loads that lesson's Static records. If there is at least one record, it draws a combined chart
 * and a pie chart. The combined chart stacks incorrect and correct answer counts for each attempt
 * on the left axis and draws the mark line on the right axis. The pie chart shows what share of
 * attempts falls in each mark band. A "more" button opens an overlay list of apps, fetched over
 * HTTP on an AsyncTask and parsed with Gson. The isAppsLoaded flag lets the fetch repeat on each
 * tap until one succeeds, and tapping an app opens its store page.
 */
package org.zalbeto.pronunciation.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.adapter.IconAppAdapter;
import org.zalbeto.pronunciation.models.AppObj;
import org.zalbeto.pronunciation.models.Lesson;
import org.zalbeto.pronunciation.models.Static;
import org.zalbeto.pronunciation.utils.AppConstants;

public class StaticActivity extends BaseActivity {

    /**
     * Holds 0 only until init() reads the intent extra.
     */
    private long IdLesson = 0;
    private Lesson lessonMain;
    private CombinedChart barChart;
    private PieChart pieChart;

    private TextView title;

    private List<Static> staticList;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_static);

        init();
        callNativeExpressAds();
    }

    private void init(){
        // Falls back to lesson id 1 when the intent carries no IDLESSON extra.
        IdLesson = getIntent().getLongExtra(AppConstants.IDLESSON, 1);
        lessonMain = Lesson.getLesson(IdLesson);
        lessonMain.decodeContent();
        dialogProgress = msgUtil.initCustomDialogProgress(this,null);

        title = (TextView)findViewById(R.id.title);
        title.setText(lessonMain.name);

        // A null result is replaced by an empty list, so the size check and every chart loop below
        // can use staticList without null checks.
        staticList = Static.getByIdLesson(IdLesson);
        if(staticList == null){
            staticList = new ArrayList<>();
        }

        // Both chart builders assume at least one record; for example, the pie percentages divide
        // by staticList.size(), so an empty list shows the empty layout instead.
        if(staticList.size() ==0){
            findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
        }else{
            loadBarChart();

            loadPieChart();
        }

        // Each view gets its own HandleClickListener instance, and the listener dispatches on the
        // clicked view's id.
        findViewById(R.id.btnMore).setOnClickListener(new HandleClickListener());
        findViewById(R.id.btnBack).setOnClickListener(new HandleClickListener());

        // The overlay starts hidden, and clicking the overlay itself hides it again.
        croosMenuLayout = (RelativeLayout)findViewById(R.id.croos_menu);
        croosMenuLayout.setVisibility(View.GONE);
        croosMenuLayout.setOnClickListener(new HandleClickListener());

    }

    private void loadBarChart(){
        barChart = (CombinedChart) findViewById(R.id.barChart);
        barChart.getDescription().setEnabled(false);
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);

        // bars are drawn first so the line stays on top
        barChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        Legend l = barChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // The right axis carries the mark line on a fixed 0 to 100 scale.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(100f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // The left axis carries the stacked question counts on a fixed 0 to 30 scale.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(30f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // Records are placed at x = index + 0.5, so starting the axis at 0 leaves half a unit
        // before the first point.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        CombinedData data = new CombinedData();
        data.setData(generateBarData());
        data.setData(generateLineData());
        // The font field is inherited from BaseActivity.
        data.setValueTypeface(font);

        // Pads the axis a quarter unit past the last point; with 3 records the last x is 2.5, so
        // the axis ends at 2.75.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);

        barChart.setData(data);
        barChart.invalidate();


    }

    private void loadPieChart(){
        // add data
        int nExcellent = 0;
        int nVeryGood = 0;
        int nGood = 0;
        int nFair = 0;
        int nPoor = 0;

        for (int i = 0; i < staticList.size(); i++) {

            Static st = staticList.get(i);

            // Each test is a half-open range [lower, upper) between consecutive MARK_ thresholds,
            // and the counters record how many attempts fall in each band.
            if(st.mark < AppConstants.MARK_POOR)
                nPoor++;
            if(st.mark >= AppConstants.MARK_POOR && st.mark < AppConstants.MARK_FAIR)
                nFair++;
            if(st.mark >= AppConstants.MARK_FAIR && st.mark < AppConstants.MARK_GOOD)
                nGood++;
            if(st.mark >= AppConstants.MARK_GOOD && st.mark < AppConstants.MARK_VERYGOOD)
                nVeryGood++;
            if(st.mark >= AppConstants.MARK_VERYGOOD)
                nExcellent++;

        }

        // Each share is rounded to a whole percent, so slices need not add up to 100; three
        // attempts split 1/1/1 across bands give 33 each, a total of 99.
        float percentExcellent = Math.round( ((float)nExcellent / staticList.size()) * 100 );
        float percentVeryGood = Math.round( ((float)nVeryGood / staticList.size()) * 100 );
        float percentGood = Math.round( ((float)nGood / staticList.size()) * 100 );
        float percentFair = Math.round( ((float)nFair / staticList.size()) * 100 );
        float percentPoor = Math.round( ((float)nPoor / staticList.size()) * 100 );

        pieChart = (PieChart) findViewById(R.id.pieChart);

        List<PieEntry> entries = new ArrayList<>();
        // Bands with a zero share are left out, so the pie has no empty slices or labels.
        if(percentExcellent > 0)
            entries.add(new PieEntry(percentExcellent, "EXCELLENT"));
        if(percentVeryGood > 0)
            entries.add(new PieEntry(percentVeryGood, "VERY GOOD"));
        if(percentGood > 0)
            entries.add(new PieEntry(percentGood, "GOOD"));
        if(percentFair > 0)
            entries.add(new PieEntry(percentFair, "FAIR"));
        if(percentPoor > 0)
            entries.add(new PieEntry(percentPoor, "POOR"));

        PieDataSet set = new PieDataSet(entries, "Performance assessment");
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);

        set.setValueTextSize(10f);
        set.setValueTextColor(Color.GREEN);

        PieData data = new PieData(set);
        pieChart.setData(data);
        pieChart.invalidate();
    }

    private BarData generateBarData() {

        List<BarEntry> entries = new ArrayList<>();

        for (int index = 0; index < staticList.size(); index++) {
            Static st = staticList.get(index);
            // Each attempt becomes one stacked bar, with incorrect answers below and correct
            // answers above; for example, 10 questions with 7 correct give the stack [3, 7] with
            // total height 10.
            entries.add(new BarEntry(index + 0.5f, new float[]{ st.numberQuestion - st.numberCorrect, st.numberCorrect }));
        }

        BarDataSet set = new BarDataSet(entries, "Practice Tracking");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setStackLabels(new String[]{"InCorrect", "Correct"});
        // The colours follow the stack order, matching the labels "InCorrect" and "Correct".
        set.setColors(new int[]{ Color.rgb(255, 165, 0) , Color.rgb(255, 165, 193) });
        set.setValueTextColor(Color.rgb(61, 165, 255));
        set.setValueTextSize(10f);

        BarData data = new BarData(set);

        data.setBarWidth(0.9f);
        return data;
    }

    private LineData generateLineData() {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();
        for (int index = 0; index < staticList.size(); index++) {
            Static st = staticList.get(index);
            // The same x as the bar, index + 0.5, so each mark point sits over its attempt's bar.
            entries.add(new Entry(index + 0.5f, st.mark));
        }

        LineDataSet set = new LineDataSet(entries, "Marks Tracking");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(Color.BLUE);
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.BLUE);
        set.setCircleRadius(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.BLUE);

        d.addDataSet(set);

        return d;
    }

    /**
     * Inflates R.menu.combined, and returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.combined, menu);
        return true;
    }

    private class HandleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.btnMore:
                    // The list is fetched only until a fetch succeeds, because isAppsLoaded
                    // becomes true only after a non-null result; the overlay is shown at once
                    // while loading continues.
                    if(!isAppsLoaded)
                        initMenuApps();
                    croosMenuLayout.setVisibility(View.VISIBLE);
                    croosMenuLayout.setBackgroundColor(Color.parseColor("#55033855"));
                    break;
                case R.id.btnBack:
                    finish();
                    // The slide animation is applied right after finish() so the screen leaves to
                    // the right.
                    overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
                    break;
                case R.id.croos_menu:
                    croosMenuLayout.setVisibility(View.GONE);
                    // The same colour with a zero alpha byte, so the hidden overlay's background
                    // is fully transparent.
                    croosMenuLayout.setBackgroundColor(Color.parseColor("#00033855"));
                    break;
            }

        }
    }

    private RelativeLayout croosMenuLayout = null;

    private boolean isAppsLoaded = false;
    /**
     * The progress dialog is shown before the task starts, and onPostExecute dismisses it whatever
     * the outcome.
     */
    private void initMenuApps() {
        listViewApps = (ListView)findViewById(R.id.listviewapps);
        dialogProgress.show();
        new AsyncRequestApp().execute();
    }

    private IconAppAdapter mAdapter;
    private ListView listViewApps;
    private List<AppObj> listApp;
    /**
     * Runs the request in doInBackground and returns the parsed list, or null, to onPostExecute.
     */
    private class AsyncRequestApp extends AsyncTask<Void, Void, List<AppObj>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<AppObj> doInBackground(Void... params) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://apps.example/api.php")
                    .build();

            List<AppObj> appList = null;

            // An exception from the request or from parsing is caught here, which leaves appList
            // null; onPostExecute treats null as a connection failure.
            try {
                Response response = client.newCall(request).execute();
                String jsData = response.body().string();

                Gson gson = new GsonBuilder().create();

                // A TypeToken is needed because the generic List<AppObj> type is erased at
                // runtime, and Gson needs the element type to build AppObj instances.
                Type listType = new TypeToken<List<AppObj>>() {}.getType();
                appList = gson.fromJson(jsData, listType);

            } catch (Exception e) {
            }

            return appList;
        }

        @Override
        protected void onPostExecute(final List<AppObj> apps) {

            // On failure only a toast is shown and isAppsLoaded stays false, so the next tap on
            // "more" tries again.
            if(apps == null) {
                Toast.makeText(StaticActivity.this, "Please check Internet", Toast.LENGTH_SHORT).show();
            }else {
                // On success the list is kept, a new adapter is attached to the list view, and the
                // loaded flag is set.
                listApp = apps;
                mAdapter = new IconAppAdapter(StaticActivity.this, R.layout.item_icon_app, listApp, new IconAppAdapter.ItemListener() {
                    @Override
                    public void OnClickItem(AppObj appObj, int position) {
                        //open app link
                        try {
                            // Tries the market: scheme first and falls back to the web store
                            // address when no activity can handle that scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appObj.appPackage)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appObj.appPackage)));
                        }
                    }
                });

                listViewApps.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                isAppsLoaded = true;
            }


            // The dismiss runs in both branches, so the dialog opened by initMenuApps is closed
            // after a success or a failure.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogProgress.dismiss();
                }
            });

        }

    }


}
