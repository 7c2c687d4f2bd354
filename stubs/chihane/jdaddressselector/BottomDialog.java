// Stand-in for the JDAddressSelector library (chihane.jdaddressselector): a dialog at the bottom of the
// screen to choose province, then city, then county, from assets/jdaddressselector.txt (one name a line;
// no indent a province, two spaces a city of it, four spaces a county of that). Tapping a county tells
// the listener (street null); tapping a tab above the list goes back to that level. Only what the app calls.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

public class BottomDialog extends Dialog {
    private static final String DATA_FILE = "jdaddressselector.txt";

    /** One place of the data file and the places under it. */
    private static class Node {
        final int id;
        final String name;
        final List<Node> children = new ArrayList<>();

        Node(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final List<Node> provinces = new ArrayList<>();
    private final Node[] chosen = new Node[3];
    private final TextView[] tabs = new TextView[3];
    private final List<String> names = new ArrayList<>();
    private final ArrayAdapter<String> listAdapter;
    private int level;
    private OnAddressSelectedListener listener;

    public BottomDialog(Context context) {
        super(context);
        load(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabRow = new LinearLayout(context);
        int pad = dp(12);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(pad, pad, pad, pad);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabRow.addView(tabs[i]);
        }
        root.addView(tabRow);

        ListView list = new ListView(context);
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showLevel(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void load(Context context) {
        Node province = null;
        Node city = null;
        int id = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String name = line.trim();
                if (name.isEmpty()) {
                    continue;
                }
                int indent = line.indexOf(name.charAt(0));
                Node node = new Node(++id, name);
                if (indent == 0) {
                    provinces.add(node);
                    province = node;
                    city = null;
                } else if (indent <= 2 && province != null) {
                    province.children.add(node);
                    city = node;
                } else if (city != null) {
                    city.children.add(node);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The places to choose from at this level: provinces, the chosen province's cities, or its city's counties. */
    private List<Node> options(int forLevel) {
        return forLevel == 0 ? provinces : chosen[forLevel - 1].children;
    }

    private void showLevel(int newLevel) {
        if (newLevel > 0 && chosen[newLevel - 1] == null) {
            return;
        }
        level = newLevel;
        for (int i = 0; i < tabs.length; i++) {
            boolean shown = i <= level;
            tabs[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            tabs[i].setText(i == level || chosen[i] == null ? "请选择" : chosen[i].name);
            tabs[i].setTextColor(i == level ? Color.RED : Color.DKGRAY);
        }
        names.clear();
        for (Node node : options(level)) {
            names.add(node.name);
        }
        listAdapter.notifyDataSetChanged();
    }

    private void choose(int position) {
        chosen[level] = options(level).get(position);
        for (int i = level + 1; i < chosen.length; i++) {
            chosen[i] = null;
        }
        // The stub stops after the county, with three levels, while the library's selector goes on
        // to a fourth, street, level when the county has streets.
        if (level < 2) {
            showLevel(level + 1);
            return;
        }
        showLevel(2);
        tabs[2].setText(chosen[2].name);
        if (listener != null) {
            listener.onAddressSelected(toModel(new Province(), chosen[0]), toModel(new City(), chosen[1]), toModel(new County(), chosen[2]), null);
        }
    }

    private static Province toModel(Province model, Node node) {
        model.id = node.id;
        model.name = node.name;
        return model;
    }

    private static City toModel(City model, Node node) {
        model.id = node.id;
        model.name = node.name;
        return model;
    }

    private static County toModel(County model, Node node) {
        model.id = node.id;
        model.name = node.name;
        return model;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}
