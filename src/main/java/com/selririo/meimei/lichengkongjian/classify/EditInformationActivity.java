/*
 * Adds or edits a delivery address. initExtra reads whether the screen adds (type 0) or edits
 * (type 1) and which address; initView fills the form for an edit; initInfo loads the
 * province/city/area list from the server, falling back to the bundled cities.txt, and getList
 * turns it into name-keyed lists for AddressSelectorView. Picking in the bottom dialog writes
 * names and ids into the shared address bean, and verify checks the form, copies it into that same
 * bean and sends it; on success the bean goes back to the caller as the activity result.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.google.gson.Gson;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.AllPcaListRequestFilter;
import com.selririo.network.filter.EditAddressRequestFilter;
import com.selririo.network.responsebean.AddressListResponseBean;
import com.selririo.network.responsebean.AllPcaListResponseBean;
import com.selririo.utils.EditInputUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.AddressSelectorView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class EditInformationActivity extends InterActivity {

    TextView tv_title;

    TextView tv_name;
    TextView tv_number;
    TextView tv_city;
    TextView tv_street;
    TextView tv_address;
    TextView tv_idcard;

    EditText edt_name;
    EditText edt_phone;
    EditText edt_street;
    EditText edt_idcard;

    /**
     * 0 adds a new address, 1 edits the one passed in the intent; it selects the title, prefill,
     * request method and result extras.
     */
    int type;
    String id;
    /**
     * Row of the edited address in the caller's list; only read for type 1 and returned unchanged
     * in the result.
     */
    int position;
    Dialog dialog;
    View view;
    AddressSelectorView selector;

    /**
     * Working copy of the address: the selector writes names and ids into it, verify writes the
     * typed fields, and editSuccess returns it.
     */
    AddressListResponseBean.DataBean address;


    /**
     * Positions of the edited address's province, city and area inside the selector's lists, found
     * in getList; they stay -1 for type 0 or when no entry matches.
     */
    int currentProvinceIndex = -1;
    int currentCityIndex = -1;
    int currentDistrictIndex = -1;

    /**
     * Raw region entries from the loaded list; findId searches them.
     */
    List<AllPcaListResponseBean.DataBean> data;
    /**
     * mProvinceDatas keeps province names in list order; mCitiesDatasMap maps a province name to
     * its city names and mDistrictDatasMap a city name to its area names, so entries with equal
     * names share one key.
     */
    List<String> mProvinceDatas = new ArrayList<>();
    Map<String, List<String>> mCitiesDatasMap = new HashMap<>();
    Map<String, List<String>> mDistrictDatasMap = new HashMap<>();
    /**
     * nameToIds and idToNames link each entry's name and cid; for duplicate names the later entry
     * wins in nameToIds.
     */
    Map<String, String> nameToIds = new HashMap<>();
    Map<String, String> idToNames = new HashMap<>();

    @Override
    protected void initExtra() {
        super.initExtra();
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);     //0 增加收货人，1.编辑收货人

        if (type == 1) {
            // A missing position extra gives -1.
            position = getIntent().getIntExtra("position", -1);
            address = (AddressListResponseBean.DataBean) getIntent().getSerializableExtra("address");
        } else {
            // Adding starts from an empty bean so the selector and verify have an object to fill.
            address = new AddressListResponseBean.DataBean();
        }

    }

    @Override
    protected void initView() {

        tv_title = ViewUtils.getView(activity, R.id.tv_title);

        tv_name = ViewUtils.getView(activity, R.id.tv_name);
        tv_number = ViewUtils.getView(activity, R.id.tv_number);
        tv_city = ViewUtils.getView(activity, R.id.tv_city);
        tv_street = ViewUtils.getView(activity, R.id.tv_street);
        tv_idcard = ViewUtils.getView(activity, R.id.tv_idcard);

        edt_name = ViewUtils.getView(activity, R.id.edt_name);
        edt_phone = ViewUtils.getView(activity, R.id.edt_phone);
        tv_address = ViewUtils.getView(activity, R.id.tv_address);
        edt_street = ViewUtils.getView(activity, R.id.edt_street);
        edt_idcard = ViewUtils.getView(activity, R.id.edt_idcard);
        setEditStyle(edt_name, "姓名");
        setEditStyle(edt_phone, "电话号码");
        setEditStyle(edt_street, "街道/门牌号");
        setEditStyle(edt_idcard, "身份证号码(跨境直购必填)");

        if (type == 0) {
            tv_title.setText("增加地址");
        } else if (type == 1) {
            tv_title.setText("修改地址");
            showUI();

            // Edit mode prefills from the passed bean; the id card and street are set only when
            // present, so their hints stay visible otherwise.
            if (address != null) {
                edt_name.setText(address.getContactor());
                edt_phone.setText(address.getPhone());
                // Shown as province/city/area, the same form onSelected writes.
                tv_address.setText(address.getProvince_name() + "/" + address.getCity_name() + "/" + address.getArea_name());
                if (!TextUtils.isEmpty(address.getId_card())) {
                    edt_idcard.setText(address.getId_card() + "");
                }
                if (!ViewUtils.isEmpty(address.getAddress())) {
                    edt_street.setText(address.getAddress());
                }
            }

        }
    }

    /**
     * Reveals the five field labels; only edit mode calls it.
     */
    public void showUI() {
        tv_name.setVisibility(View.VISIBLE);
        tv_number.setVisibility(View.VISIBLE);
        tv_city.setVisibility(View.VISIBLE);
        tv_street.setVisibility(View.VISIBLE);
        tv_idcard.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        getAllPcaList();
    }

    /**
     * Reads the whole bundled cities.txt asset as UTF-8 text; on an IOException the stack trace is
     * printed and the initial empty result is returned.
     */
    private String getAsset() {
        String result = "";
        InputStream is = null;
        try {
            is = getAssets().open("cities.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Requests the full province/city/area list; each path ends in getList, with the bundled asset
     * used when the request fails or returns no usable data.
     */
    private void getAllPcaList() {

        AllPcaListRequestFilter request = new AllPcaListRequestFilter(activity);
        request.requestBean.method = "allPcaList";

        request.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<AllPcaListResponseBean>() {

            @Override
            public void onSuccess(AllPcaListResponseBean result) {

                // A null response is replaced first so the check below can read its code and data.
                if (result == null) {
                    result = new Gson().fromJson(getAsset(), AllPcaListResponseBean.class);
                }
                // fall back to the bundled city list when the server response is unusable
                AllPcaListResponseBean responseBean = result.getCode() != 0 || result.getData() == null ? new Gson().fromJson(getAsset(), AllPcaListResponseBean.class) : result;
                getList(responseBean);
            }

            @Override
            public void onFailed(View view, RequestError error, int code) {
                getList(new Gson().fromJson(getAsset(), AllPcaListResponseBean.class));
            }
        });

    }


    /**
     * Builds the selector lists in one pass over the entries, which relies on each parent
     * appearing before its children: a city finds its province's list through idToNames, which
     * only holds entries already seen. Null beans or beans with a non-zero code are ignored and
     * leave the lists as they were.
     */
    public void getList(AllPcaListResponseBean bean) {
        if (bean != null && bean.getCode() == 0) {
            data = bean.getData();
            for (AllPcaListResponseBean.DataBean mData : data) {
                nameToIds.put(mData.getName(), mData.getCid());
                idToNames.put(mData.getCid(), mData.getName());
                if (mData.getParentId() != null && "province".equals(mData.getType())) {
                    // The size is read before the add, so it is this entry's index; if the edited
                    // province is the third one added, currentProvinceIndex becomes 2.
                    if (type == 1 && mData.getCid().equals(address.getProvince_id())) {
                        currentProvinceIndex = mProvinceDatas.size();
                    }
                    mProvinceDatas.add(mData.getName());
                    // Each province gets an empty city list before its cities arrive.
                    mCitiesDatasMap.put(mData.getName(), new ArrayList<String>());
                } else if (mData.getParentId() != null && "city".equals(mData.getType())) {
                    List<String> cities = mCitiesDatasMap.get(idToNames.get(mData.getParentId()));
                    // A city whose parent name has no list yet gets a new one, which the put below
                    // stores under that name.
                    if (cities == null) {
                        cities = new ArrayList<>();
                    }
                    // The city index counts only cities under the edited province, matching both
                    // parent and cid, so it indexes into that province's list.
                    if (type == 1 && mData.getParentId().equals(address.getProvince_id()) && mData.getCid().equals(address.getCity_id())) {
                        currentCityIndex = cities.size();
                    }
                    cities.add(mData.getName());
                    mCitiesDatasMap.put(idToNames.get(mData.getParentId()), cities);
                    // Each city gets its own empty area list, replacing any earlier list stored
                    // under the same city name.
                    mDistrictDatasMap.put(mData.getName(), new ArrayList<String>());
                } else if (mData.getParentId() != null && "area".equals(mData.getType())) {
                    List<String> area = mDistrictDatasMap.get(idToNames.get(mData.getParentId()));
                    if (area == null) {
                        area = new ArrayList<>();
                    }
                    // Likewise the area index is its position within the edited city's list.
                    if (type == 1 && mData.getParentId().equals(address.getCity_id()) && mData.getCid().equals(address.getArea_id())) {
                        currentDistrictIndex = area.size();
                    }
                    area.add(mData.getName());
                    mDistrictDatasMap.put(idToNames.get(mData.getParentId()), area);
                }

            }
        }
    }


    @Override
    protected void initEvent() {

        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_verify).setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back finishes, the confirm button sends the form, and tapping the region text opens the
        // selector.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_verify:
                verify();
                break;
            case R.id.tv_address:
                initSelectorDialog();
                break;
        }
    }

    /**
     * Checks fields in a fixed order and toasts only the first problem: name, phone present, phone
     * format, region chosen, street. The id card is not checked and may be empty.
     */
    private void verify() {

        if (ViewUtils.isEmpty(edt_name.getText().toString())) {
            ToastUtils.showToast("请输入 姓名");
            return;
        } else if (ViewUtils.isEmpty(edt_phone.getText().toString())) {
            ToastUtils.showToast("请输入 电话号码");
            return;
        } else if (!ViewUtils.isEmpty(edt_phone.getText().toString()) && !EditInputUtils.checkedPhoneNumber(edt_phone.getText().toString())) {
            ToastUtils.showToast("请输入正确的 电话号码");
            return;
        } else if (ViewUtils.isEmpty(tv_address.getText().toString())) {
            ToastUtils.showToast("请选择 省/市/区");
            return;
        } else if (ViewUtils.isEmpty(edt_street.getText().toString())) {
            ToastUtils.showToast("请输入 街道/门牌号");
            return;
        }

        // Form values go into the shared bean before the request so editSuccess returns what was
        // sent.
        address.setContactor(edt_name.getText().toString());
        address.setPhone(edt_phone.getText().toString());
        address.setAddress(edt_street.getText().toString());
        address.setId_card(edt_idcard.getText().toString());

        EditAddressRequestFilter request = new EditAddressRequestFilter(activity);
        //编辑地址
        if (type == 1) {
            request.requestBean.method = "editAddress";
            request.requestBean.aid = address.getId();
        }
        // For type 0 neither method nor aid is set here, so the request keeps what
        // EditAddressRequestFilter starts with.
        request.requestBean.contactor = address.getContactor();
        request.requestBean.phone = address.getPhone();
        request.requestBean.address = address.getAddress();
        // The region ids must hold decimal integers, since parseInt throws for null or non-numeric
        // text; in add mode they are only set once a region is picked, which verify checks through
        // tv_address.
        request.requestBean.province_id = Integer.parseInt(address.getProvince_id());
        request.requestBean.city_id = Integer.parseInt(address.getCity_id());
        request.requestBean.area_id = Integer.parseInt(address.getArea_id());
        request.requestBean.id_card = address.getId_card();

        request.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>() {

            @Override
            public void onSuccess(BaseResponseBean result) {
                // Only code 0 counts as success; any other code or a null body shows the failure
                // toast and keeps the screen open.
                if (result != null && result.getCode() == 0) {
                    editSuccess();
                } else {
                    editFailure();
                }
            }

            @Override
            public void onFailed(View view, RequestError error, int code) {
                // A request failure toasts the error message when there is one and leaves the form
                // as it was.
                if (error != null) {
                    ToastUtils.showToast(error.mess.toString());
                }
            }
        });
    }

    /**
     * Returns result code 200 with type and the updated bean, plus position for an edit, for the
     * caller to add or replace the row.
     */
    private void editSuccess() {
        Intent intent = new Intent();
        intent.putExtra("type", type).putExtra("address", address);

        if (type == 1) {
            intent.putExtra("position", position);
        }

        setResult(200, intent);
        finish();

    }

    private void editFailure() {
        ToastUtils.showToast("网络不稳定，地址" + (type == 1 ? "修改失败" : "增加失败"));
    }


    /**
     * Builds the bottom dialog once and reuses it, so later taps only show it again. The selector
     * gets the region lists as they stand at first opening, and edit mode preselects the indices
     * found in getList.
     */
    private void initSelectorDialog() {
        if (dialog == null) {
            view = getLayoutInflater().inflate(R.layout.dialog_address_selector, null);

            // Minimum width and window width are set to the screen width, with bottom gravity and
            // zero offsets, so the sheet spans the screen along its bottom edge.
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

            dialog = new Dialog(activity, R.style.BuyDialogStyle);
            dialog.setContentView(view);


            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;
            attributes.y = 0;
            attributes.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(attributes);


            selector = ViewUtils.getView(view, R.id.selector);
            selector.setData(mProvinceDatas, mCitiesDatasMap,mDistrictDatasMap);

            selector.setSelectedListener(new AddressSelectorView.OnSelectedListener() {
                @Override
                public void onSelected(String province, int proIndex
                        , String city, int cityIndex, String district
                        , int disIndex) {

                    // hide keeps the dialog for reuse; onDestroy dismisses it.
                    dialog.hide();

                    if (address == null) {
                        address = new AddressListResponseBean.DataBean();
                    }

                    address.setProvince_name(province);
                    address.setCity_name(city);
                    address.setArea_name(district);
                    // Ids are looked up by name under the chosen parent, falling back to the
                    // name lookup when no entry under that parent matches.
                    address.setProvince_id(findId("province", null, province));
                    // The city lookup uses the province id just stored and the area lookup the
                    // city id, so these three lines must run in this order.
                    address.setCity_id(findId("city", address.getProvince_id(), city));
                    address.setArea_id(findId("area", address.getCity_id(), district));


                    tv_address.setText(province + "/" + city + "/" + district);
                }
            });


            if (type == 1 && address != null){
                selector.setSelectedIndex(currentProvinceIndex,currentCityIndex,currentDistrictIndex);
            }

        }
        dialog.show();
    }


    /**
     * Returns the cid of the first entry with this type and name whose parent matches, a null
     * parentId matching any parent; a city named X under province 11 resolves to that city even if
     * another province also has an X. With no match, or before data loads, it falls back to
     * nameToIds, which holds the last entry of that name of any type, or null.
     */
    private String findId(String type, String parentId, String name) {
        if (data != null && name != null) {
            for (AllPcaListResponseBean.DataBean mData : data) {
                if (type.equals(mData.getType()) && name.equals(mData.getName())
                        && (parentId == null || parentId.equals(mData.getParentId()))) {
                    return mData.getCid();
                }
            }
        }
        return nameToIds.get(name);
    }

    @Override
    protected void onDestroy() {
        // The reusable dialog is dismissed here so its window goes with the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_edit_information;
    }

    /**
     * Sets the hint as a spanned string sized 14dp across its whole length, so the hint size does
     * not follow the field's text size.
     */
    public void setEditStyle(EditText edt, String setHint) {
        SpannableString ss = new SpannableString(setHint);
        int textSize14 = 14;
        AbsoluteSizeSpan absoluteSizeSpan14 = new AbsoluteSizeSpan(textSize14, true);
        ss.setSpan(absoluteSizeSpan14, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss14 = new SpannedString(ss);
        edt.setHint(ss14);
    }


}
