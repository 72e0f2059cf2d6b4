/*
 * Activity that loads the A-Z entries in initInfo, sorts them in place by initial letter in
 * showDatas, and records where each letter's group starts. The list adapter, the letter bar and
 * the item click all read the same datas list and sectionPosition map. showDatas must therefore
 * run before the list is redrawn with new data.
 */
package com.selririo.meimei.lichengkongjian;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.network.filter.AzRequestFilter;
import com.selririo.network.requestbean.Az;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.BladeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A-Z picker of the brand goods screen: lists the entries of the sxAZ request grouped under their
 * initial letter (a name that does not start with a Latin letter goes under "#", last), with a
 * letter bar on the side to jump. A tap returns the chosen entry as the Serializable extra "bean" with RESULT_OK;
 * the goods screen then searches with its criteria.
 */
public class AzActivity extends InterActivity {

    ListView lv_az;
    BladeView blade_az;
    TextView tv_empty;
    /**
     * Sorted in place by showDatas; list positions index straight into it, which the item click
     * relies on.
     */
    List<Az.DataBean> datas = new ArrayList<>();
    AzAdapter adapter;
    /**
     * First list position of each letter, for the letter bar.
     */
    HashMap<String, Integer> sectionPosition = new HashMap<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_az;
    }

    @Override
    protected void initView() {
        ((TextView) ViewUtils.getView(activity, R.id.tv_title)).setText("品牌A-Z");
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        lv_az = ViewUtils.getView(activity, R.id.lv_az);
        blade_az = ViewUtils.getView(activity, R.id.blade_az);
        tv_empty = ViewUtils.getView(activity, R.id.tv_empty);
        // Created before any data arrives; it reads datas directly, so it shows nothing until
        // showDatas notifies it.
        adapter = new AzAdapter();
        lv_az.setAdapter(adapter);
        lv_az.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list has no header views, so the clicked position is a direct index into
                // datas. The bean travels back as a Serializable extra.
                intent.putExtra("bean", datas.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        blade_az.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String section) {
                // A letter with no entries gives null, and the tap is ignored.
                Integer position = sectionPosition.get(section);
                if (position != null) {
                    lv_az.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void initInfo() {
        AzRequestFilter filter = new AzRequestFilter(activity);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<Az>() {
            @Override
            public void onSuccess(Az az) {
                // Cleared first, so a repeated answer replaces the entries instead of adding to
                // them.
                datas.clear();
                if (az != null && az.getData() != null) {
                    datas.addAll(az.getData());
                }
                showDatas();
            }

            @Override
            public void onFailed(View errorView, RequestError requestError, int code) {
                ToastUtils.showToast(requestError == null ? "加载失败" : requestError.mess);
                // Run even on failure, so the empty view shows when nothing was loaded.
                showDatas();
            }
        });
    }

    private void showDatas() {
        // Grouped by letter, A to Z and then "#"; the sort is stable, so the server's order stays
        // within a letter.
        Collections.sort(datas, new Comparator<Az.DataBean>() {
            @Override
            public int compare(Az.DataBean a, Az.DataBean b) {
                String la = letterOf(a.getName());
                String lb = letterOf(b.getName());
                // Equal letters compare as 0, and Collections.sort is stable, so the server's
                // order is kept inside a group. For "Banana", "apple" and "3M" the letters are B,
                // A and #, and the result is apple, Banana, 3M.
                if (la.equals(lb)) {
                    return 0;
                }
                // "#" sorts after every letter, whichever side of the comparison it is on.
                if ("#".equals(la)) {
                    return 1;
                }
                if ("#".equals(lb)) {
                    return -1;
                }
                return la.compareTo(lb);
            }
        });
        sectionPosition.clear();
        ArrayList<String> sections = new ArrayList<>();
        // Because the list is sorted, the first index seen for a letter starts its group. Letters
        // A, A, B give A→0 and B→2, and bar sections [A, B].
        for (int i = 0; i < datas.size(); i++) {
            String letter = letterOf(datas.get(i).getName());
            if (!sectionPosition.containsKey(letter)) {
                sectionPosition.put(letter, i);
                sections.add(letter);
            }
        }
        // The bar only appends letters, so it is filled once, from the first answer.
        if (blade_az.getTag() == null && sections.size() > 0) {
            // The tag marks the bar as filled, so a later answer with other letters leaves the bar
            // unchanged.
            blade_az.setTag(Boolean.TRUE);
            blade_az.setSection(sections);
        }
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Trims the name and upper-cases its first character with Locale.US, so the result does not
     * depend on the device language. The character is kept only if it is A to Z; null, blank,
     * digit and non-Latin initials give "#". For example, " zara" gives "Z" and "7up" gives "#".
     */
    static String letterOf(String name) {
        if (name != null && name.trim().length() > 0) {
            char c = name.trim().toUpperCase(Locale.US).charAt(0);
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    class AzAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Az.DataBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AzActivity.this).inflate(R.layout.item_az, parent, false);
            }
            TextView tvLetter = ViewUtils.getView(convertView, R.id.tv_letter);
            TextView tvName = ViewUtils.getView(convertView, R.id.tv_az_name);
            String name = datas.get(position).getName();
            String letter = letterOf(name);
            // The letter heads only the first entry of its group.
            Integer first = sectionPosition.get(letter);
            // Both branches set visibility, so a recycled row that once headed a group loses its
            // letter when it shows a later entry.
            if (first != null && first == position) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(letter);
            } else {
                tvLetter.setVisibility(View.GONE);
            }
            tvName.setText(name == null ? "" : name);
            return convertView;
        }
    }
}
