/*
 * Builds a goods filter: brand, category and keyword start from the fragment arguments, and the
 * user then edits the price range, keyword, brand, category and the year and season choices. Each
 * time the brand or category changes, the year and season options are fetched again with
 * ConditionRequestFilter, keyed by the current brand and category, and earlier choices are
 * dropped. Confirm checks the prices, copies every input into the single shared Condition, and
 * passes it to the OnDataChangeListener before calling close. Reset restores the starting values,
 * clears the inputs and notifies the same listener. Nothing leaves the fragment unless a listener
 * is set through setOnDataChangeListener.
 */
package com.selririo.meimei.lichengkongjian.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.Adapter.ConditionAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.Condition;
import com.selririo.meimei.lichengkongjian.customview.CategoryListView;
import com.selririo.network.filter.ConditionRequestFilter;
import com.selririo.network.responsebean.ConditionResponseBean;
import com.selririo.utils.StringUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.widget.BrandView;
import com.selririo.widget.MyGridView;

/**
 * Holds one Condition for its whole life and updates it in place, so every listener call receives
 * the same object.
 */
public class ConditionFragment extends InterFragment {


    private BrandView bv;
    private ImageView brandrightarrow;
    private CategoryListView clv;
    private MyGridView gridyear;
    private MyGridView gridseason;
    private EditText etminprice, etkeyword, etmaxprice;
    private TextView tvreset, tvconfirm, tvclassify, tvbrand, tvseason, tvyear;
    private LinearLayout llclassify, llbrand;
    private ImageView iv_next;
    private ConditionAdapter<String> yearsAdapter, seasonAdapter;
    BrandInfoActivity activity;
    /**
     * These keep the argument values as the reset baseline; Bundle.getString returns null for a
     * missing key, which replaces the empty-string defaults.
     */
    private String categoeryId = "", brandId = "", categoeryName = "", brandName = "", keyword = "";
    /**
     * Created in onCreate and reused, never replaced, so a listener that keeps the reference sees
     * later edits.
     */
    private Condition condition;
    private int filterType;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the arguments are read, so it exists even when no arguments were
        // supplied.
        condition = new Condition();
        if (getArguments() != null) {
            categoeryId = getArguments().getString("categoeryId");
            brandId = getArguments().getString("brandId");
            categoeryName = getArguments().getString("categoeryName");
            brandName = getArguments().getString("brandName");
            keyword = getArguments().getString("keyword");
            // getInt gives 0 when the key is absent.
            filterType = getArguments().getInt("filterType");

            // The keyword is not copied here; it reaches the condition only in confirmConditon or
            // resetCondition.
            condition.setCategoeryId(categoeryId);
            condition.setBrandId(brandId);
            condition.setCategoeryName(categoeryName);
            condition.setBrandName(brandName);

        }
        // The adapters are built in onCreate so they already exist when initView attaches them to
        // the grids.
        yearsAdapter = new ConditionAdapter<>(getActivity());
        seasonAdapter = new ConditionAdapter<>(getActivity());
    }


    @Override
    protected int initResourceID() {
        return R.layout.fragment_condition;
    }

    @Override
    protected void initView() {
        bv = (BrandView) view.findViewById(R.id.bv_brand);
        bv.setData(brandId, brandName);
        brandrightarrow = (ImageView) view.findViewById(R.id.brand_right_arrow);
        clv = (CategoryListView) view.findViewById(R.id.clv_categoery);
        etminprice = (EditText) view.findViewById(R.id.et_min_price);
        etkeyword = (EditText) view.findViewById(R.id.et_keyword);
        etmaxprice = (EditText) view.findViewById(R.id.et_max_price);
        tvclassify = (TextView) view.findViewById(R.id.tv_classify);
        tvseason = (TextView) view.findViewById(R.id.tv_season);
        tvyear = (TextView) view.findViewById(R.id.tv_year);
        llclassify = (LinearLayout) view.findViewById(R.id.ll_classify);
        iv_next = (ImageView) view.findViewById(R.id.iv_next);
        tvbrand = (TextView) view.findViewById(R.id.tv_brand);
        llbrand = (LinearLayout) view.findViewById(R.id.ll_brand);
        llbrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bv.animInView();
            }
        });

        gridseason = (MyGridView) view.findViewById(R.id.grid_season);
        gridseason.setAdapter(seasonAdapter);
        gridyear = (MyGridView) view.findViewById(R.id.grid_year);
        gridyear.setAdapter(yearsAdapter);
        tvreset = (TextView) view.findViewById(R.id.tv_reset);
        tvreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCondition();
            }
        });
        tvconfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmConditon();
            }
        });
        // The labels are set from the current condition first, then the year and season options
        // for that brand and category are requested.
        setBCData();
        getConditionData();
        bv.setChildClickedListener(new BrandView.ChildClickedListener() {
            @Override
            public void childClicked(String brandId, String brandName) {
                setBrand(brandId, brandName);
            }
        });
        clv.setSelectClickedListener(new CategoryListView.SelectClickedListener() {
            @Override
            public void onClicked(String categoeryId, String categoeryName) {
                setCategoery(categoeryId, categoeryName);
            }
        });

        // A brand passed in makes the brand row unclickable with its arrow hidden, so the brand
        // picker cannot be opened from that row.
        if (!TextUtils.isEmpty(condition.getBrandName())) {
            brandrightarrow.setVisibility(View.INVISIBLE);
            llbrand.setClickable(false);
        } else {
            brandrightarrow.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(keyword)) {
            etkeyword.setText(keyword);
        }
        // With no starting category, every entry in the category list is made selectable.
        clv.setInitData(categoeryId, categoeryName, brandId, keyword);
        if (TextUtils.isEmpty(categoeryId)) {
            clv.setAllSelectable(true);
        }

        processData();
    }

    private void processData() {
        FragmentActivity fragmentActivity = getActivity();
        // activity is assigned only when the host is a BrandInfoActivity; otherwise it stays null.
        if (fragmentActivity instanceof BrandInfoActivity) {
            activity = (BrandInfoActivity) fragmentActivity;
        }
        processBrand();
        processCategory();

    }


    private void processBrand() {
        // The brand list is loaded with the keyword as it stood when the view was built.
        bv.getData(keyword);
    }


    private void processCategory() {
        llclassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read from the text box each time the category list opens, so that
                // list uses typed text even before confirm.
                keyword = etkeyword.getText().toString();
                clv.animInView(categoeryId, categoeryName, brandId, keyword);
            }
        });
    }

    private OnDataChangeListener mOnDataChangeListener;

    private void confirmConditon() {
        // Long.valueOf throws NumberFormatException on text that is not a whole number, including
        // an empty-looking value with spaces. The toast appears when either min or max is
        // negative.
        if ((!TextUtils.isEmpty(etminprice.getText().toString())
                && Long.valueOf(etminprice.getText().toString()) < 0)
                || (!TextUtils.isEmpty(etmaxprice.getText().toString())
                && Long.valueOf(etmaxprice.getText().toString()) < 0)) {
            ToastUtils.showToast("不能输入低于零的数");
            return;
        }
        // Prices are stored as raw text, and empty is allowed: min "100" with max "" gives min
        // "100", max "".
        keyword = etkeyword.getText().toString();
        condition.setKeyword(etkeyword.getText().toString());
        condition.setMin(etminprice.getText().toString());
        condition.setMax(etmaxprice.getText().toString());

        // The selected year and season ids come from the adapters' selection lists, joined into
        // one string by StringUtils.arrayToString.
        condition.setSeasonId(StringUtils.arrayToString(seasonAdapter.getSelectList()));
        condition.setYearId(StringUtils.arrayToString(yearsAdapter.getSelectList()));

        // With no listener, the condition is still updated, but nothing is notified or closed.
        if (mOnDataChangeListener != null) {

            mOnDataChangeListener.onChange(condition);
            mOnDataChangeListener.close();
        }
    }

    private void setBrand(String brandid, String brandname) {
        // Picking the current brand again returns early, which keeps the year and season choices
        // instead of clearing them through a refetch; TextUtils.equals also counts two nulls as
        // equal.
        if (TextUtils.equals(brandid, condition.getBrandId())) {
            return;
        }
        condition.setBrandId(brandid);
        condition.setBrandName(brandname);
        setBCData();
        getConditionData();

    }

    private void setCategoery(String categoeryid, String categoeryname) {
        // Same early return as setBrand: only a different category id refreshes the labels and
        // options.
        if (TextUtils.equals(categoeryid, condition.getCategoeryId())) {
            return;
        }
        condition.setCategoeryId(categoeryid);
        condition.setCategoeryName(categoeryname);

        setBCData();
        getConditionData();
    }

    private void setBCData() {
        // A chosen name is shown in red; an empty one shows fixed placeholder text in grey.
        if (!TextUtils.isEmpty(condition.getCategoeryName())) {
            tvclassify.setText(condition.getCategoeryName());
            tvclassify.setTextColor(getResources().getColor(R.color.text_red));
        } else {
            tvclassify.setText("全部");
            tvclassify.setTextColor(getResources().getColor(R.color.text_grey));
        }

        if (!TextUtils.isEmpty(condition.getBrandName())) {
            tvbrand.setText(condition.getBrandName());
            tvbrand.setTextColor(getResources().getColor(R.color.text_red));
        } else {
            tvbrand.setText("全部");
            tvbrand.setTextColor(getResources().getColor(R.color.text_grey));
        }

    }


    /**
     * Brand and category go back to the argument values rather than to empty, and the listener
     * gets the restored condition and close before the labels and options are refreshed.
     */
    private void resetCondition() {
        condition.setMin("");
        condition.setMax("");
        condition.setBrandId(brandId);
        condition.setCategoeryId(categoeryId);
        condition.setBrandName(brandName);
        condition.setCategoeryName(categoeryName);
        condition.setKeyword("");
        condition.setYearId("");
        condition.setSeasonId("");
        etminprice.setText("");
        etmaxprice.setText("");
        etkeyword.setText("");
        // Selections are cleared before notifyDataSetChanged so the grids redraw with nothing
        // highlighted.
        seasonAdapter.getSelectList().clear();
        yearsAdapter.getSelectList().clear();
        yearsAdapter.notifyDataSetChanged();
        seasonAdapter.notifyDataSetChanged();
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onChange(condition);
            mOnDataChangeListener.close();
        }
        setBCData();
        getConditionData();
    }


    /**
     * onChange always receives the fragment's shared Condition, and close is called right after it
     * in both confirm and reset.
     */
    public interface OnDataChangeListener {
        void onChange(Condition condition);

        void close();
    }

    private void getConditionData() {
        // Old selections are cleared before the request, because ids chosen for the previous brand
        // or category may not exist in the new lists.
        yearsAdapter.getSelectList().clear();
        seasonAdapter.getSelectList().clear();
        // The host activity must be a BaseParentActivity, or this cast throws ClassCastException.
        ConditionRequestFilter filter = new ConditionRequestFilter((BaseParentActivity) getActivity());
        filter.requestBean.brand_id = condition.getBrandId();
        filter.requestBean.cate_id = condition.getCategoeryId();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ConditionResponseBean>() {
            @Override
            public void onSuccess(ConditionResponseBean result) {
                // The lists are cleared before the code check, so a non-zero code leaves both
                // grids empty while the year and season labels keep their earlier visibility.
                yearsAdapter.getList().clear();
                seasonAdapter.getList().clear();
                // The lists are filled, and the label visibility updated, only when code is 0.
                if (TextUtils.equals(String.valueOf(result.getCode()), "0")) {
                    yearsAdapter.setList(result.getData().getYears());
                    seasonAdapter.setList(result.getData().getSeason());
                    if (result.getData().getYears().size() == 0) {
                        tvyear.setVisibility(View.GONE);
                    } else {
                        tvyear.setVisibility(View.VISIBLE);
                    }
                    if (result.getData().getSeason().size() == 0) {
                        tvseason.setVisibility(View.GONE);
                    } else {
                        tvseason.setVisibility(View.VISIBLE);
                    }
                }


                // The grids are redrawn on every success, whether or not new data was set.
                yearsAdapter.notifyDataSetChanged();
                seasonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(View v, RequestError requestError, int errorCode) {
                // On failure both option lists are emptied, and the labels are left as they were.
                yearsAdapter.getList().clear();
                yearsAdapter.notifyDataSetChanged();
                seasonAdapter.getList().clear();
                seasonAdapter.notifyDataSetChanged();
            }
        });
    }


    public OnDataChangeListener getOnDataChangeListener() {
        return mOnDataChangeListener;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.mOnDataChangeListener = listener;
    }


}
