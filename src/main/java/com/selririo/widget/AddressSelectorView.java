/*
 * Three linked wheels choose a province, a city within it and a district within that city. setData
 * installs the province list and two maps, one keyed by province name and one by city name.
 * updateCities then fills the city wheel and calls updateAreas for the district wheel, so a change
 * always flows downward. The current names and indices are fields shared by those updaters,
 * onChanged and the confirm button, which reports them to OnSelectedListener. setSelectedIndex
 * restores a saved choice through the update flag, which makes the next pass use cIndex and dIndex
 * once.
 */
package com.selririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.selector.OnWheelChangedListener;
import com.selririo.selector.WheelView;
import com.selririo.selector.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省份城市选择器
 */
public class AddressSelectorView extends FrameLayout implements OnWheelChangedListener {

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    String mCurrentCityName;
    /**
     * 当前区的名称
     */
    String mCurrentDistrictName;
    /**
     * 当前省的索引
     */
    protected int mCurrentProvinceIndex;
    /**
     * 当前市的索引
     */
    protected int mCurrentCityIndex;
    /**
     * 当前区的索引
     */
    protected int mCurrentDistrictIndex;
    /**
     * Pending city and district indices, read only while update is true; updateAreas clears update
     * after applying dIndex.
     */
    int cIndex, dIndex;
    boolean update = false;

    public List<String> mProvinceDatas;
    Map<String, List<String>> mCitisDatasMap;
    Map<String, List<String>> mDistrictDatasMap;

    public AddressSelectorView(Context context) {
        this(context, null);
    }

    public AddressSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // The layout must supply the three wheels and the tv_verify button that initView looks up.
        inflate(getContext(), R.layout.widget_address_selector, this);
        initView();
    }

    private void initView() {
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView) findViewById(R.id.id_district);

        //添加change事件
        mViewProvince.addChangingListener(this);
        //添加change事件
        mViewCity.addChangingListener(this);
        //添加change事件
        mViewDistrict.addChangingListener(this);
        //添加onclick事件
        findViewById(R.id.tv_verify).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on confirm when no listener is set; the names may be null where
                // a list was empty.
                if (selectedListener != null)
                    selectedListener.onSelected(mCurrentProviceName, mCurrentProvinceIndex, mCurrentCityName, mCurrentCityIndex, mCurrentDistrictName, mCurrentDistrictIndex);
            }
        });
    }

    OnSelectedListener selectedListener;

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setData(List<String> mProvinceDatas, Map<String, List<String>> mCitisDatasMap, Map<String, List<String>> mDistrictDatasMap) {
        this.mProvinceDatas = mProvinceDatas;
        this.mCitisDatasMap = mCitisDatasMap;
        this.mDistrictDatasMap = mDistrictDatasMap;
        // With a null or empty province list the maps are stored but no wheel is filled.
        if (mProvinceDatas == null || mProvinceDatas.size() == 0)
            return;
        //设置省份数据
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(getContext(), mProvinceDatas));
        mViewProvince.setVisibleItems(5);
        mViewCity.setVisibleItems(5);
        mViewDistrict.setVisibleItems(5);
        updateCities();
        updateAreas();
    }

    /**
     * Expects setData to have run. Example: setSelectedIndex(2, 3, 1) moves the province wheel to
     * 2, and updateCities shows that province's cities at index 3. updateAreas then reads 3 back,
     * selects district 1 and clears update.
     */
    public void setSelectedIndex(int proIndex, int cIndex, int dIndex) {
        mCurrentProvinceIndex = proIndex;
        this.cIndex = cIndex;
        this.dIndex = dIndex;
        update = true;
        mViewProvince.setCurrentItem(mCurrentProvinceIndex);
        updateCities();
    }

    /**
     * 获取当前选中的省、市、区名称
     */
    public String[] getResult() {
        // Any entry is null when its list was empty or its index fell outside it.
        return new String[]{mCurrentProviceName, mCurrentCityName, mCurrentDistrictName};
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        // An index past the end of the list leaves every name and index unchanged.
        if (pCurrent >= mProvinceDatas.size()) return;
        //保存当前省份索引
        mCurrentProvinceIndex = pCurrent;
        //保存当前省份
        mCurrentProviceName = mProvinceDatas.get(pCurrent);

        List<String> cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null)
            cities = new ArrayList<>();
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(getContext(), cities));
        // Each province change resets the city to the first entry, unless a saved index is
        // pending.
        mCurrentCityIndex = 0;
        if (update)
            mCurrentCityIndex = cIndex;
        mViewCity.setCurrentItem(mCurrentCityIndex);

        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // The city index is read back from the wheel, not taken from mCurrentCityIndex.
        mCurrentCityIndex = mViewCity.getCurrentItem();
        // If the current province has no city list in the map, or the index is outside it, the
        // city name is null.
        List<String> cities = mCitisDatasMap.get(mCurrentProviceName);
        mCurrentCityName = (cities != null && mCurrentCityIndex >= 0 && mCurrentCityIndex < cities.size())
                ? cities.get(mCurrentCityIndex) : null;
        List<String> areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new ArrayList<>();
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(getContext(), areas));
        //保存当前区索引
        mCurrentDistrictIndex = 0;
        if (update) {
            mCurrentDistrictIndex = dIndex;
            update = false;
        }
        mViewDistrict.setCurrentItem(mCurrentDistrictIndex);
        // If the district list is empty, the district name is null. A negative index stays negative when the
        // list is empty.
        if (mCurrentDistrictIndex < 0)
            if (areas.size() > 0)
                mCurrentDistrictIndex = 0;
        //保存当前县区
        mCurrentDistrictName = areas.isEmpty() ? null : areas.get(mCurrentDistrictIndex);
    }

    /**
     * change事件的处理
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // While update is set, province and city events do not rebuild the lower wheels, so a
        // restore in progress keeps its pending indices.
        if (wheel == mViewProvince && !update) {
            updateCities();
        } else if (wheel == mViewCity && !update) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            //保存当前区索引
            mCurrentDistrictIndex = newValue;
            //保存当前县区
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName).get(newValue);
        }
    }

    public interface OnSelectedListener {
        void onSelected(String provinceName, int pIndex, String cityName, int cIndex, String distName, int dIndex);
    }
}
