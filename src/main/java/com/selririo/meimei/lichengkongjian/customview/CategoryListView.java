/*
 * A slide-in category picker that walks a category tree one level at a time. A tap on an entry
 * with children appends it to a breadcrumb row (ll_categoryRecord) and asks the server for that
 * entry's children through setPid. The success callback of that request replaces uiData and
 * refreshes the list. A tap on a leaf or on the confirm button reports an id and name to the
 * SelectClickedListener and slides the view out. cate_id is shared by setPid, the click handlers
 * and the adapter, which puts a check mark on the row whose id matches it. init leaves the view
 * GONE, and animInView is what loads the starting level and shows it.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.CateBean;
import com.selririo.network.filter.FiltrateCategoryRequestFilter;
import com.selririo.network.responsebean.FiltrateCategoryResponseBean;
import com.selririo.utils.ReflectToBeanUtils;
import com.selririo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CategoryListView extends FrameLayout {

    public List<String> groupData = new ArrayList();
    public List<List<String>> childData = new ArrayList();
    ListView listView;
    BaseParentActivity context;
    Myadapter myadapter;
    LinearLayout ll_categoryRecord;
    private FrameLayout flback;
    FiltrateCategoryRequestFilter filter;
    FiltrateCategoryResponseBean resultData;
    boolean exeOne = true;
    /**
     * Rows currently shown. Each successful setPid response replaces the whole list, and the click
     * handler and adapter read it by position.
     */
    List<CateBean> uiData = new ArrayList<>();
    /**
     * Set to the same id as cate_id on every setPid call.
     */
    String pid;
    /**
     * Id of the row that gets a check mark. setPid sets it to the level being loaded, and the
     * confirm and leaf handlers set it to the chosen id. After "all categories" is chosen it is
     * "", which matches no row unless a row's id is also empty.
     */
    private String cate_id;
    private boolean allSelectable;//全部分类是否可以被选择

    public boolean isAllSelectable() {
        return allSelectable;
    }

    public void setAllSelectable(boolean allSelectable) {
        this.allSelectable = allSelectable;
    }

    public CategoryListView(Context context) {
        super(context);
        init();
    }


    public CategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CategoryListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the layout, wires the back, confirm and list click handlers, and adds the inflated
     * tree as this view's child. Every constructor calls it, so each creation path ends with the
     * same hidden view.
     */
    private void init() {

        // Hidden until animInView makes it visible.
        setVisibility(View.GONE);
        View view = View.inflate(getContext(), R.layout.testexpand_layout, null);
        flback = (FrameLayout) view.findViewById(R.id.fl_back);
        flback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animOutView();
            }
        });
        ll_categoryRecord = (LinearLayout) view.findViewById(R.id.ll_categoryRecord);
        ll_categoryRecord.setVisibility(View.GONE);
        //确定：选中路径中最后一级品类，路径为空时选中全部分类
        view.findViewById(R.id.fl_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_categoryRecord.getChildCount() == 0) {
                    if (selectListener != null) {
                        animOutView();
                        cate_id = "";
                        selectListener.onClicked("", "全部分类");
                        myadapter.notifyDataSetChanged();
                    }
                } else {
                    if (selectListener != null) {
                        // The tag of the last breadcrumb is the CateBean stored by addCategory, so
                        // the deepest level on the path is reported. For example, the path "A/B/"
                        // reports B. In both branches nothing happens when no listener is set, and
                        // the view stays open.
                        CateBean cateBean = (CateBean) ll_categoryRecord.getChildAt(ll_categoryRecord.getChildCount() - 1).getTag();
                        animOutView();
                        cate_id = cateBean.id;
                        selectListener.onClicked(cateBean.id, cateBean.name);
                        myadapter.notifyDataSetChanged();

                    }
                }
            }
        });

        view.findViewById(R.id.all_category).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        listView = (ListView) view.findViewById(R.id.listView);
        myadapter = new Myadapter();
        listView.setAdapter(myadapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry with hasChild 1 opens a deeper level: it is added to the breadcrumb and
                // loaded with an empty keyword, so the keyword applies only to the starting level
                // and breadcrumb reloads. A leaf closes the picker and reports its id and name
                // directly.
                CateBean item = uiData.get(position);

                if (item.hasChild == 1) {
                    addCategory(uiData.get(position));
                    setPid(item.id, "");
                } else {
                    animOutView();
                    cate_id = item.id;
                    selectListener.onClicked(item.id, item.name);
                    myadapter.notifyDataSetChanged();

                }

            }
        });

        addView(view);


    }

    /**
     * Starts the path anew with the starting category, with hasChild forced to 1, and loads its
     * children. keywork is set before addCategory, so a tap on this entry later reuses the same
     * keyword. brandId is set before setPid, so the request carries it.
     */
    public void setInitData(String id, String name, String brandId, String keywork) {
        CateBean initialData = new CateBean();
        initialData.id = id;
        //name为空的时候，就是“全部分类”了
        if (TextUtils.isEmpty(name)) {
            initialData.name = "全部分类";
        } else {
            initialData.name = name;
        }
        initialData.hasChild = 1;
        this.keywork = keywork;
        // Drops any path left from an earlier opening, so the starting category becomes the first
        // breadcrumb.
        ll_categoryRecord.removeAllViews();
        addCategory(initialData);
        this.brandId = brandId;
        setPid(id, keywork);
    }

    /**
     * 在品类路径中添加一级品类，点击该项时回到这一级
     */
    public void addCategory(CateBean categoryBean) {
        View view = View.inflate(getContext(), R.layout.view_categoryitem, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(categoryBean.name + "/");
        view.setTag(categoryBean);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the tapped level with the stored keyword, then removes every breadcrumb
                // after it. For example, tapping B in A/B/C leaves A/B. The later views are
                // collected before any removal, because removing while indexing forward shifts
                // later children down and some would be skipped.
                CateBean pid = (CateBean) v.getTag();
                setPid(pid.id, keywork);
                int nowIndex = ll_categoryRecord.indexOfChild(v);
                List<View> views = new ArrayList<>();
                for (int i = nowIndex + 1; i < ll_categoryRecord.getChildCount(); i++) {
                    views.add(ll_categoryRecord.getChildAt(i));
                }
                for (int i = 0; i < views.size(); i++) {
                    if (views.get(i) != null) {
                        ll_categoryRecord.removeView(views.get(i));
                    }
                }
            }
        });

        // init hides the row, so it is shown once the first entry is added.
        ll_categoryRecord.setVisibility(VISIBLE);
        ll_categoryRecord.addView(view);
    }

    /**
     * Loads the starting level, then slides in from the right over 300 ms by animating x from the
     * measured width to 0. If the view has never been measured (width 0), it only becomes visible
     * and does not animate. The animation is started by a post through x.task() rather than at
     * once.
     */
    public void animInView(String id, String name, String brandId, String keywords) {
        setInitData(id, name, brandId, keywords);
        setVisibility(VISIBLE);
        if (getMeasuredWidth() == 0) {
            return;
        }
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", getMeasuredWidth(), 0);
        objectAnimator.setDuration(300);
        x.task().post(new Runnable() {
            @Override
            public void run() {
                objectAnimator.start();
            }
        });

    }

    /**
     * Keyword from the last setInitData, reused when a breadcrumb is tapped.
     */
    String keywork = "";

    /**
     * Slides the view right by its own width over 300 ms and sets it GONE only when the animation
     * ends. With a measured width of 0 it returns early and the view stays visible.
     */
    public void animOutView() {
        if (getMeasuredWidth() == 0) {
            return;
        }
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", 0, getMeasuredWidth());
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Brand filter from setInitData, read by every later setPid call.
     */
    private String brandId;

    /**
     * Marks id as the checked category, then requests its children. The one filter is reused, so
     * brand_id is cleared when brandId is empty; pid and keywords are overwritten on every call.
     */
    public void setPid(String id, String keywords) {
        cate_id = id;
        pid = id;
        // Created lazily on the first request. The context is cast to BaseParentActivity, so the
        // view has to be hosted in such an activity or the cast throws ClassCastException.
        if (filter == null) {
            filter = new FiltrateCategoryRequestFilter((BaseParentActivity) getContext());
        }
        filter.requestBean.pid = id;
        if (!TextUtils.isEmpty(brandId)) {
            filter.requestBean.brand_id = brandId;
        } else {
            filter.requestBean.brand_id = null;
        }
        filter.requestBean.keywords = keywords;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<FiltrateCategoryResponseBean>() {
            @Override
            public void onSuccess(FiltrateCategoryResponseBean responseBean) {

                // Swaps in the parsed children and redraws, which also moves the check mark to the
                // cate_id set above. On failure the old rows stay and only a toast is shown.
                uiData = ReflectToBeanUtils.reflectArrayToBean(CateBean.class, responseBean.getData(), 0);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(View view, RequestError error, int errorType) {
                ToastUtils.showToast(error.mess);
            }
        });
    }

    public void setSelectClickedListener(SelectClickedListener selectClickedListener) {
        selectListener = selectClickedListener;
    }

    /**
     * Receives the chosen id and name. The confirm button reports nothing while this is null.
     */
    SelectClickedListener selectListener;

    public interface SelectClickedListener {
        void onClicked(String id, String name);
    }

    /**
     * Renders each uiData row with its name, an arrow when the entry has children, and a check
     * mark when its id equals cate_id. Rows are inflated only when convertView is null, so both
     * images are set in every case to clear state left from an earlier row.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.adapter_catagoryview, null);
            }
            CateBean normalTypeBean = uiData.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(normalTypeBean.name);
            ImageView iv_rightArrow = (ImageView) convertView.findViewById(R.id.iv_rightArrow);
            ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            if (normalTypeBean.hasChild == 1) {
                iv_rightArrow.setVisibility(View.VISIBLE);
            } else {
                iv_rightArrow.setVisibility(View.GONE);
            }
            //标记当前选中的品类
            if (TextUtils.equals(cate_id, normalTypeBean.id)) {
                iv_check.setVisibility(VISIBLE);
            } else {
                iv_check.setVisibility(GONE);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return uiData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
