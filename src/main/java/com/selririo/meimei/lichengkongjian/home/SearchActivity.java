/*
 * Runs the search screen. Typing requests category and brand hints, and picking a hint, a hot word
 * or a history entry, or pressing the keyboard's search key, opens `BrandInfoActivity`. Each
 * resume reloads the hot words and the search history. Hot words come from the cached global bean
 * in `EntryPageName` when it holds code 0 and data, and otherwise from a POST request. History is
 * read from a file into `search_history`, which a keyboard search then updates and writes back.
 * Hint responses may arrive out of order, so each one is applied only while its keyword still
 * matches the field.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.httputil.EntryPageName;
import com.elranor.requestbean.GlobalRequestBean;
import com.elranor.responsejavabean.RequestError;
import com.google.gson.Gson;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.SearchHintAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;
import com.selririo.network.filter.SearchHintRequestFilter;
import com.selririo.network.responsebean.SearchHintResult;
import com.selririo.utils.FileUtils;
import com.selririo.utils.KeyBoardUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;
import com.selririo.widget.MyGridView;
import com.selririo.widget.MyListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class SearchActivity extends InterActivity {

    EditText edt_search;

    LinearLayout ll_search_hot;
    RelativeLayout rl_search_history;
    LinearLayout ll_search_result;
    /**
     * Holds the stored history that the search-key handler edits and writes back; it is replaced
     * by the file contents on each resume, while `historyDatas` is the copy the grid shows.
     */
    private ArrayList<String> search_history = new ArrayList<>();
    SearchItemAdapter hotAdapter, historyAdapter;
    MyGridView grid_hot, grid_history;

    /**
     * Both lists belong to their adapters and are cleared and refilled in place, so calling
     * `notifyDataSetChanged` is enough to redraw.
     */
    ArrayList<String> hotDatas, historyDatas;

    ScrollView sv_hint;

    SearchHintAdapter<SearchHintResult.DataBean.CategoryBean> categoryAdapter;
    SearchHintAdapter<SearchHintResult.DataBean.BrandBean> brandAdapter;
    MyListView mlv_brand, mlv_classify;

    @Override
    protected void initView() {
        edt_search = (EditText) ViewUtils.getView(activity, R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the hint panel without a request. Any other edit sends its own
                // request, so typing "abc" sends requests for "a", "ab" and "abc".
                if (TextUtils.isEmpty(s.toString())) {
                    sv_hint.setVisibility(View.GONE);
                } else {
                    getSearchHint(s.toString());
                    sv_hint.setVisibility(View.VISIBLE);
                }
            }
        });

        ll_search_hot = (LinearLayout) ViewUtils.getView(activity, R.id.ll_search_hot);
        rl_search_history = (RelativeLayout) ViewUtils.getView(activity, R.id.rl_search_history);
        grid_hot = (MyGridView) ViewUtils.getView(activity, R.id.grid_search_hot);
        grid_history = (MyGridView) ViewUtils.getView(activity, R.id.grid_search_history);

        // Both hint adapters start empty; their lists are filled only by `getSearchHint`.
        categoryAdapter = new SearchHintAdapter<>(this);
        brandAdapter = new SearchHintAdapter<>(this);

        sv_hint = (ScrollView) ViewUtils.getView(activity, R.id.search_hint_sv);

        mlv_brand = (MyListView) ViewUtils.getView(activity, R.id.list_search_brand);
        mlv_brand.setAdapter(brandAdapter);
        mlv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A brand hint searches by `"brand_id"` with the brand name as the title; a
                // category hint below does the same with `"cate_id"`.
                toSearch("brand_id", brandAdapter.getList().get(i).getId(), brandAdapter.getList().get(i).getBrand_name());
            }
        });
        mlv_classify = (MyListView) ViewUtils.getView(activity, R.id.list_search_classify);
        mlv_classify.setAdapter(categoryAdapter);
        mlv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                toSearch("cate_id", categoryAdapter.getList().get(i).getId(), categoryAdapter.getList().get(i).getName());
            }
        });

        hotDatas = new ArrayList<>();
        hotAdapter = new SearchItemAdapter(context, hotDatas);
        grid_hot.setAdapter(hotAdapter);
        historyDatas = new ArrayList<>();
        historyAdapter = new SearchItemAdapter(context, historyDatas);
        grid_history.setAdapter(historyAdapter);
    }

    /**
     * Requests hints for keyword `s`; on a match, both hint lists are replaced with the response's
     * categories and brands.
     */
    private void getSearchHint(String s) {
        SearchHintRequestFilter filter = new SearchHintRequestFilter(this);
        filter.requestBean.keywords = s;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<SearchHintResult>() {
            @Override
            public void onSuccess(SearchHintResult result) {
                Gson gson = new Gson();
                gson.toJson(result);
                // ignore hints for text the user has since changed
                if (TextUtils.equals(s, edt_search.getText().toString())) {
                    categoryAdapter.getList().clear();
                    categoryAdapter.getList().addAll(result.getData().getCategory());
                    categoryAdapter.notifyDataSetChanged();
                    brandAdapter.getList().clear();
                    brandAdapter.getList().addAll(result.getData().getBrand());
                    brandAdapter.notifyDataSetChanged();
                }
            }

            // A failed request changes nothing, so the hints from the last applied response stay
            // on screen.
            @Override
            public void onFailed(View errorView, RequestError error, int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets the history grid show a term added just before
        // `BrandInfoActivity` was opened.
        initDatas();
    }

    private void initDatas() {
        getHotDatas();
        getHistoryDatas();
    }

    private void getHotDatas() {
        // The cached global response is used only when it exists, has code 0 and carries data; in
        // every other case the hot words are fetched.
        if (EntryPageName.globalRequestBean != null && EntryPageName.globalRequestBean.getCode() == 0
                && EntryPageName.globalRequestBean.getData() != null) {
            getHot(EntryPageName.globalRequestBean.getData());
        } else {
            JSONObject obj = new JSONObject();
            try {
                // The POST body is a JSON object with the single field `nns_tag`.
                obj.put("nns_tag", "android_phone");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            XUtils.httpPost(context, "http://api.shop.example/", obj.toString(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // An empty reply or one without code 0 and data leaves the hot section as it
                    // was; only an error or a cancel hides it.
                    if (!ViewUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        GlobalRequestBean bean = gson.fromJson(result, GlobalRequestBean.class);

                        if (bean.getCode() == 0 && bean.getData() != null) {
                            getHot(bean.getData());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ll_search_hot.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    ll_search_hot.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void getHot(GlobalRequestBean.DataBean data) {
        // At most the first 9 hot words are copied: 12 words give 9 entries, and 4 words give all
        // 4.
        hotDatas.clear();
        // show at most 9 hot words
        for (int i = 0; i < (data.getHot_words().size() > 9 ? 9 : data.getHot_words().size()); i++) {
            hotDatas.add(data.getHot_words().get(i));
        }
        hotAdapter.notifyDataSetChanged();
        // The hot section is shown only when at least one word was copied.
        if (hotDatas.size() == 0) {
            ll_search_hot.setVisibility(View.GONE);
        } else {
            ll_search_hot.setVisibility(View.VISIBLE);
        }
    }

    private void getHistoryDatas() {
        // When the read yields null, `historyDatas` keeps its previous entries and the visibility
        // below follows what it still holds.
        search_history = FileUtils.readStringFromFile("search_history", 9);
        if (search_history != null) {
            historyDatas.clear();
            historyDatas.addAll(search_history);
        }
        historyAdapter.notifyDataSetChanged();
        if (historyDatas.size() == 0) {
            rl_search_history.setVisibility(View.GONE);
        } else {
            rl_search_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.tv_cancel).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.iv_history_delete).setOnClickListener(this);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key, earlier copies of the term are removed, the term is put
                // first, the list is saved, and results open. For example, history ["b","a","c"]
                // with a search for "a" becomes ["a","b","c"].
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(edt_search, context);
                    for (int i = 0; i < search_history.size(); i++) {
                        if (search_history.get(i).equals(edt_search.getText().toString())) {
                            search_history.remove(i);
                        }
                    }
                    search_history.add(0, edt_search.getText().toString());
                    // The written list is what `getHistoryDatas` reads back on the next resume.
                    FileUtils.writeStringToFile("search_history", search_history);
                    startToSearch(edt_search.getText().toString());
                    // Returning true consumes the search action; any other action returns false so
                    // the default handling applies.
                    return true;
                }
                return false;
            }
        });

        grid_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a hot or history term opens results directly and does not change the
                // stored history.
                startToSearch(hotDatas.get(i));
            }
        });

        grid_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startToSearch(historyDatas.get(i));
            }
        });
    }

    /**
     * Starts a free-text search, passing the term both as the title `"name"` and as `"keywords"`.
     */
    private void startToSearch(String mString) {
        Intent intent = new Intent(activity, BrandInfoActivity.class)
                .putExtra("name", mString)
                .putExtra("keywords", mString);
        startActivity(intent);
    }

    /**
     * Starts a search by id, putting the id under the key given in `type` and the label under
     * `"name"`.
     */
    private void toSearch(String type, String id, String name) {
        Intent intent = new Intent(activity, BrandInfoActivity.class)
                .putExtra("name", name)
                .putExtra(type, id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_history_delete:
                // Deletes the history file, then rereads history so the grid and its section
                // visibility are refreshed.
                FileUtils.delete("search_history.txt");
                getHistoryDatas();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_search;
    }
}
