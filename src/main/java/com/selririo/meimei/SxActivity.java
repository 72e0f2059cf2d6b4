/*
 * Filter screen that holds the current brand, category, size and Jg picks and hands them back to
 * its caller. Starting values come from SPUtils. Each of the four rows opens a picker activity
 * with its own request code: 11 for brand, 44 for category, 33 for size and 22 for Jg.
 * onActivityResult then writes the returned value into the matching field and label. The delete
 * button restores the stored values, and the confirm button returns all picks in a RESULT_OK
 * intent and closes.
 */
package com.selririo.meimei;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.requestbean.Jg;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SxActivity extends InterActivity {
	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;

	@Override
	protected void initExtra() {
		// Stored values seed the picks, and setInit reads the same SPUtils keys again, so a reset
		// goes back to them rather than to empty strings.
		brand_id = (String) SPUtils.get(this, "brand_id", "");
		cate_id = (String) SPUtils.get(this, "cate_id", "");
		name = (String) SPUtils.get(this, "name", "");
		keywords = (String) SPUtils.get(this,"keywords","");

		isHot = (String) SPUtils.get(this,"isHot","");

		isfl = (boolean) SPUtils.get(this,"isfl",false);
	}

	@Override
	protected void initView() {
		textView1 = (TextView) ViewUtils.getView(activity, R.id.content1);
		textView2 = (TextView) ViewUtils.getView(activity, R.id.content2);
		textView3 = (TextView) ViewUtils.getView(activity, R.id.content3);
		textView4 = (TextView) ViewUtils.getView(activity, R.id.content4);
		// All six clickable views share the activity as listener, and onClick tells them apart by
		// view id.
		ViewUtils.getView(activity, R.id.click1).setOnClickListener(this);
		ViewUtils.getView(activity, R.id.click2).setOnClickListener(this);
		ViewUtils.getView(activity, R.id.click3).setOnClickListener(this);
		ViewUtils.getView(activity, R.id.click4).setOnClickListener(this);
		ViewUtils.getView(activity, R.id.tv_verify).setOnClickListener(this);
		ViewUtils.getView(activity, R.id.delete).setOnClickListener(this);

	}
	/**
	 * Resets the fields from SPUtils, clears the four labels and drops the picked size and price.
	 */
	void setInit(){
		brand_id = (String) SPUtils.get(this, "brand_id", "");
		cate_id = (String) SPUtils.get(this, "cate_id", "");
		name = (String) SPUtils.get(this, "name", "");
		keywords = (String) SPUtils.get(this,"keywords","");

		isHot = (String) SPUtils.get(this,"isHot","");
		size = "";
		jg.clear();
		textView1.setText("");
		textView2.setText("");
		textView3.setText("");
		textView4.setText("");
	}


	String 	brand_id="";
	String 	cate_id  = "";
	String 	name  = "";
	String size  = "";

	String keywords  = "";
	String isHot  = "";

	boolean  isfl = false;
	/**
	 * Jg entries chosen in SxJgActivity, kept as an ArrayList so the list can go into the result
	 * intent as a Serializable extra.
	 */
	ArrayList<Jg.DataBean>  jg = new ArrayList<>();

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.delete:
					setInit();
				break;
			case R.id.tv_verify:
				// The result carries brand, category, name, size, keywords and the Jg list; isHot
				// and isfl are not sent back.
				Intent intent = new Intent();
				intent.putExtra("brand_id",brand_id);
				intent.putExtra("cate_id",cate_id);
				intent.putExtra("name",name);
				intent.putExtra("size",size);
				intent.putExtra("keywords",keywords);
				intent.putExtra("jg",jg);
				setResult(RESULT_OK,intent);
				finish();
			break;
		case R.id.click1:
			// Each picker gets the current keywords, brand and category so its list can be
			// narrowed to them; the request code passed here selects the branch in
			// onActivityResult.
			Intent intent1 = new Intent(this, SxPPActivity.class);
			intent1.putExtra("keyword",keywords);
			intent1.putExtra("brand_id",brand_id);
			intent1.putExtra("cate_id",cate_id);
			intent1.putExtra("isHot",isHot);
			startActivityForResult(intent1,11);
			break;
		case R.id.click2:
			Intent intent2 = new Intent(this, SxFlActivity.class);
			intent2.putExtra("keyword",keywords);
			intent2.putExtra("brand_id",brand_id);
			intent2.putExtra("cate_id",cate_id);
			intent2.putExtra("isHot",isHot);
			startActivityForResult(intent2,44);
			break;
		case R.id.click3:
			Intent intent3 = new Intent(this, SxCcActivity.class);
			intent3.putExtra("keyword",keywords);
			intent3.putExtra("brand_id",brand_id);
			intent3.putExtra("cate_id",cate_id);
			intent3.putExtra("isHot",isHot);
			startActivityForResult(intent3,33);
			break;
		case R.id.click4:
			Intent intent4 = new Intent(this, SxJgActivity.class);
			intent4.putExtra("brand_id",brand_id);
			intent4.putExtra("cate_id",cate_id);
			// Only the Jg picker also receives the chosen size.
			intent4.putExtra("size",size);
			intent4.putExtra("keyword",keywords);
			intent4.putExtra("isHot",isHot);
			startActivityForResult(intent4,22);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only data is checked, not resultCode; a picker closed without setResult delivers null
		// data, so its pick is left untouched. A new brand clears the category, size and Jg picks
		// and labels made under the previous brand.
		if (requestCode == 11 && data != null) {
			brand_id = data.getStringExtra("brandId");

			name = data.getStringExtra("brandName");
			textView1.setText(name);
			textView2.setText("");
			cate_id = "";
			textView3.setText("");
			size = "";
			textView4.setText("");
			jg.clear();
		}else if (requestCode == 22&&data!=null) {

			// The picker sends its selected items under "bean"; the list is cleared first, so a
			// null extra leaves no Jg picks.
			List<Jg.DataBean> 	 bean = (List<Jg.DataBean>) data.getSerializableExtra("bean");
			jg.clear();
			if (bean!=null) {
				jg.addAll(bean);
			}
			// This local name shadows the brand-name field, which keeps its value. Each item name
			// is followed by three spaces, so items A and B give "A   B   ".
			String name="";
			for (Jg.DataBean dataBean : jg) {
				name = name + dataBean.getName() + "   ";
			}
			textView4.setText(name);
		}else if(requestCode == 33&&data!=null){
			// getStringExtra yields null if the picker sent no size.
			size = data.getStringExtra("size");

			textView3.setText(size);
		}else if(requestCode==44&&data!=null){
			cate_id = data.getStringExtra("cate_id");

			// Only the category label shows the returned name; the name field keeps the brand
			// name.
			textView2.setText(data.getStringExtra("name"));
	}
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_sx;
	}
}
