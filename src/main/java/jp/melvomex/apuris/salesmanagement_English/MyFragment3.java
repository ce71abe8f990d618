/*
 * Builds a sales ranking chart from item records stored as JSON in shared preferences, with each
 * item coloured into an A, B or C class by its cumulative share of the total. onStart loads the
 * records into list_data and fills the spinner with "All" plus each yyyyMM month found among the
 * record keys, then draws the chart. Picking a spinner item runs createMap for one month or
 * createMapWhole for all dates; each refills map and totalall and redraws. createCombineChart
 * calls sort, which builds the arrays that createCombinedData reads, so sort must run first.
 */
package jp.melvomex.apuris.salesmanagement_English;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class MyFragment3 extends Fragment {

    Spinner spinner;
    /**
     * Inclusive int bounds set by the spinner listener and read by createMap, in the form yyyyMM01
     * and yyyyMM31.
     */
    int selected_monthS ;
    int selected_monthE ;

    String keyName;
    String valUnit;
    String monthshort;
    /**
     * Each map is one item. The "01" value is its name, the "02" value is the amount multiplied
     * into the totals, and keys of eight or more digits hold quantities. Every key is passed to
     * Integer.parseInt, so every key must be a numeric string.
     */
    List<TreeMap<String, String>> list_data = new ArrayList<>();
    TreeSet<String> set;


    /**
     * Keyed by the product name from "01". Refilled on each selection, so deleted or renamed
     * items leave it.
     */
    Map<String,Integer> map = new HashMap<>();
    Map<String,Integer> map2=new HashMap<>();
    /**
     * Sum of every item's amount for the current selection; sort divides by it to get each item's
     * share.
     */
    int totalall;

    ArrayList<String> xValues;
    ArrayList<String> yValues;
    /**
     * One class colour per bar, indexed in step with xValues, valuesA and valuesB.
     */
    int[] colors;
    ArrayList<BarEntry> valuesA;
    /**
     * Running cumulative share in percent, truncated to int, placed at each bar's index.
     */
    ArrayList<Entry> valuesB;
    ArrayList<BarEntry> valuesC;
    CombinedChart combinedChart;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_graph, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart draws whatever map holds at this point; the spinner listener set up by the call
        // above redraws the chart after each selection.
        frompreferenceslist();
        createCombineChart();
    }



    public void frompreferenceslist() {

        SharedPreferences pref = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);
        String json = pref.getString("use", "");
        Use use = new Gson().fromJson(json, Use.class);

        // If Gson yields null, list_data keeps its old contents and the spinner gets no adapter or
        // listener.
        if( use != null){

            list_data = use.getList_data();

            TreeSet<String> set = new TreeSet<>();
            set.add("All");

            for (int j = 0; j < list_data.size(); j++) {

                TreeMap<String, String> data = list_data.get(j);

                for (Map.Entry<String, String> entry : data.entrySet()) {

                    keyName = entry.getKey(); // 期間
                    valUnit = entry.getValue(); // 販売量

                    // Every key is parsed here, including "01" and "02", so a non-numeric key
                    // throws NumberFormatException. The parsed value is only logged.
                    int testInt = Integer.parseInt(keyName);
                    System.out.println("＄＄＄期間キー" + testInt );

                    // Only keys of eight or more characters count as dates. Their first six
                    // characters give the month, and the TreeSet drops repeated months.
                    if(keyName.length()>=8) {

                        // 年月（yyyyMM）部分
                        monthshort = keyName.substring(0, 6);

                        set.add(monthshort);


                    }
                }}

                List<String> sorted = new ArrayList<>(set);
                // The TreeSet sorts as strings, and "All" sorts after months that begin with a
                // digit. Reversing the list therefore puts "All" first and the newest month next,
                // so [m1, m2, All] becomes [All, m2, m1].
                Collections.reverse(sorted);
                String[] arrayMonth = sorted.toArray(new String[0]);


//スピナーを作成
                spinner = (Spinner) getActivity().findViewById(R.id.spinner);

//①　アダプターを作成
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayMonth);
//②　アダプターにリストをセット
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
//③　スピナーにアダプターをセット
                spinner.setAdapter(arrayAdapter);

// 選択された期間で集計
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // The item is "All" or a yyyyMM string taken from arrayMonth.
                        String item = (String) adapterView.getSelectedItem();


                        if (item.equals("All")) {

                            createMapWhole();

                        } else {

                            // Appending "01" and "31" turns the month into an inclusive yyyyMMdd
                            // range; 31 is high enough for any month.
                            String start = item + "01";
                            String end = item + "31";

                            selected_monthS = Integer.parseInt(start);
                            selected_monthE = Integer.parseInt(end);

                            createMap();

                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }

                });
            }
        }



    /**
     * Starts totalall and map from empty. For each item, it sums quantity × the "02" value over
     * the date keys inside the selected range. Keys "01" and "02" parse to 1 and 2, which fall
     * below any yyyyMMdd bound, so they are skipped. For example, with sell 100 and in-range
     * quantities 3 and 2, profit is 500.
     */
    public void createMap() {

        System.out.println("select期間：" + selected_monthS + "から" + selected_monthE);

        totalall = 0;
        map.clear();
        int profit;
        String key_namae;
        int sell;
        System.out.println("list_deta" + list_data);

        for (int j = 0; j < list_data.size(); j++) {
            System.out.println("■  " + j);
            key_namae = list_data.get(j).get("01");
            // A missing or non-numeric "02" value throws here and stops the whole refill.
            sell = Integer.parseInt(list_data.get(j).get("02"));

            profit = 0;
            int unit;
            String key;

            int product;

            for (Map.Entry<String, String> entry : list_data.get(j).entrySet()) {

                key = entry.getKey();
                int testInt = Integer.parseInt(key);


                if (testInt >= selected_monthS &&
                        testInt <= selected_monthE) {

                    String valUnit = entry.getValue();

                    unit = Integer.parseInt(valUnit);

                    product = unit * sell;
                    profit += product;

                    System.out.println("・期間該当有 key:" + key + " / unit:" + unit + " = " + product);

                }

            }
            totalall += profit;
            System.out.println("・全品目 totalall：" + totalall);

            // An item with no in-range dates still gets an entry of 0. A repeated name replaces
            // the earlier entry, while totalall keeps both amounts.
            map.put(key_namae, profit);
            System.out.println("!!!map：" + map);


        }
        createCombineChart();

    }


    /////////////////期間全てのみTree////////////////////////////
    public void createMapWhole() {

        // Works like createMap, but counts every key except those that parse to 1, 2 or 3. The
        // name, the amount and any "03" entry are left out, and date keys count whatever their
        // length.
        totalall = 0;
        map.clear();
        int profit;
        String key_namae;
        int sell;
        System.out.println("list_deta" + list_data);

        for (int j = 0; j < list_data.size(); j++) {
            System.out.println("■  " + j);
            key_namae = list_data.get(j).get("01");
            sell = Integer.parseInt(list_data.get(j).get("02"));

            profit = 0;
            int unit;
            String key;

            int product;

            for (Map.Entry<String, String> entry : list_data.get(j).entrySet()) {


                key = entry.getKey();


                int testInt = Integer.parseInt(key);


                if (testInt != 1 &&
                        testInt != 2 &&
                        testInt != 3

                        ) {


                    String valUnit = entry.getValue();

                    unit = Integer.parseInt(valUnit);

                    product = unit * sell;
                    profit += product;

                    System.out.println("・期間該当有 key:" + key
                            + "/unit:" + unit + "×sell " + sell + "=" + product);

                }

            }

            totalall += profit;
            System.out.println("・全品目 totalall：" + totalall);

            map.put(key_namae, profit);
            System.out.println("map：" + map);


        }

        createCombineChart();

    }


    /**
     * Orders the items by amount, largest first, and fills the four parallel arrays at index i.
     * Each item's share is profit / totalall × 100, added to a running total. For example, amounts
     * 500, 300 and 200 give running totals of 50, 80 and 100, which fall into classes A, B and C.
     */
    public void sort() {

        List<Map.Entry<String, Integer>> list_entries = new ArrayList<>(map.entrySet());

        //比較関数Comparatorを使用して、降順に並び替える
        Collections.sort(list_entries, new Comparator<Map.Entry<String, Integer>>() {

            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {

                return o2.getValue().compareTo(o1.getValue());
            }
        });


        xValues = new ArrayList<>();
        valuesA = new ArrayList<>();
        valuesB = new ArrayList<>();

        // Sized from map, so it matches list_entries. Any entry that no branch below matches keeps
        // 0, which Android reads as a transparent colour.
        colors = new int[map.size()];

        int i = 0;
        double total = 0;

        for (Map.Entry<String, Integer> s : list_entries) {


            System.out.println("◇  s.getKey() : " + s.getKey() + " / s.getValue() : " + s.getValue());

            int profit = s.getValue();

///xAxis
            xValues.add(s.getKey());

///乗売上高
            valuesA.add(new BarEntry(s.getValue(), i));

///累計構成比
            double kousei = (((double) profit / totalall) * 100);
            total = total + kousei;

            // The plotted point is truncated to int, but the class tests below use the untruncated
            // total.
            valuesB.add(new Entry((int) total, i));

            System.out.println(profit + " ÷ " + totalall + " = " + kousei + "/ 構成比累計 = " + total);


            // Classes are cut at a running share below 71, below 91 and at most 101. If totalall
            // is 0, then 0.0 / 0 gives NaN, every comparison fails and the colours stay 0.
            if (total < 71) {

                colors[i] = Color.rgb(239, 68, 108);
                System.out.println("・Aクラス : " + s.getKey());


            } else if (total >= 71 && total < 91) {

                colors[i] = Color.rgb(3, 143, 175);
                System.out.println("・Bクラス : " + s.getKey());


            } else if (total >= 91 && total <= 101) {///この数はお好みで

                colors[i] = Color.rgb(148, 231, 50);
                System.out.println("・Cクラス : " + s.getKey());

            }

            i++;

        }

    }


    private void createCombineChart() {


        // sort must come first because createCombinedData reads the xValues, valuesA, valuesB and
        // colors that it builds.
        sort();


        // Looked up through the activity's view tree rather than this fragment's view, on every
        // redraw.
        combinedChart = (CombinedChart) getActivity().findViewById(R.id.bar_chart);

        combinedChart.setDescription(" ");// Hide the description
        combinedChart.setGridBackgroundColor(Color.WHITE);
        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setEnabled(true);
        combinedChart.setDrawGridBackground(true);
        combinedChart.setDrawBarShadow(false);
        combinedChart.setEnabled(true);

        // enable touch gestures
        combinedChart.setTouchEnabled(true);

        // enable scaling and dragging
        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);
        combinedChart.setScaleEnabled(true);


        Legend l = combinedChart.getLegend();
        l.setEnabled(true);

        // The bottom offset of 25 leaves room for the x labels, which are rotated 80 degrees.
        combinedChart.setExtraOffsets(0f, 10f, 0f, 25f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setLabelRotationAngle(80f);
        xAxis.setTextSize(8f);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisLineWidth(1.0f);

        combinedChart.getAxisLeft().setTextSize(8f);
        combinedChart.getAxisRight().setDrawGridLines(false);

        // The data is set after all the styling, and animateY then replays the bars rising over
        // 1000 ms.
        CombinedData data = createCombinedData();
        combinedChart.setData(data);


        combinedChart.animateY(1000, Easing.EasingOption.EaseInBack);

    }

    /**
     * Bars use valuesA with one colour each from colors. The cumulative line uses valuesB and is
     * bound to the right axis. CombinedData takes xValues as shared labels, so entry index i
     * matches label i.
     */
    private CombinedData createCombinedData() {
        ArrayList<Entry> lineValues = new ArrayList<>();

        //BarData（売上）
        BarData barData = new BarData();
        //設定
        BarDataSet bardataSet = new BarDataSet(valuesA, "売上高");
        bardataSet.setColors(colors);
        barData.addDataSet(bardataSet);

        //LineData（構成比）
        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(valuesB, "構成比");
        /***** 色と軸 *****/
        lineDataSet.setColor(Color.rgb(0, 194, 254));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineData.addDataSet(lineDataSet);

        //CanvasData
        CombinedData combinedData = new CombinedData(xValues);
        combinedData.setData(barData);
        combinedData.setData(lineData);
        // Turns the legend off after createCombineChart enabled it, so the chart is drawn without
        // a legend.
        combinedChart.getLegend().setEnabled(false);
        return combinedData;
    }



}
