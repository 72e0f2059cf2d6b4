/*
 * Bridges a page loaded in a BridgeWebView to the native screen that hosts it. setWebJS registers
 * named handlers that the page's JavaScript calls with a URL-encoded JSON string. Each handler
 * decodes that string, reads its fields, and then does one of these: opens an activity, changes
 * the title bar or bottom bar, touches stored preferences or the local notice store, or replies
 * through the callback. Payment results and WeChat user data go the other way, pushed into the
 * page with webView.callHandler. The helper from the last payment is kept in a static field so
 * PayResume can reach it, and isAppPage limits token handover to hosts of the configured h5 pages.
 */
package com.selririo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.httputil.EntryPageName;
import com.elranor.requestbean.GlobalRequestBean;
import com.elranor.responsejavabean.RequestError;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.selririo.businessutils.MyShareUtils;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.WDActivity;
import com.selririo.meimei.lichengkongjian.WPActivity;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;
import com.selririo.meimei.lichengkongjian.classify.ActivityPhotoView;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.MeiQiFastBuyActivity;
import com.selririo.meimei.lichengkongjian.classify.PhysicalStoreActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.home.FashionInfoActivity;
import com.selririo.meimei.lichengkongjian.home.WebViewActivity;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.meimei.lichengkongjian.mine.RegisterAccount;
import com.selririo.network.filter.LoginOutRequestFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebUtils {

    /**
     * Payment helper from the most recent app_pay call, replaced on each call and shared with
     * PayResume. It stays null until the first payment starts, which is why PayResume checks it
     * before forwarding.
     */
    static PayNewUtils utils;

    /**
     * 注册js监听
     */

    public static void setWebJS(final BridgeWebView webView, final BaseParentActivity context, final TextView tv_title, final ImageView img_title, final ImageView iv_share, final ImageView iv_search, final ImageView iv_gouwu, final TextView gouwu_num, final View gouwu_layout, final View bottomView) {

        // Opens PhysicalStoreActivity with brand_id as the "id" extra, or shows a toast when
        // ViewUtils.isEmpty reports brand_id empty. optString turns a missing key into an empty
        // string rather than null.
        webView.registerHandler("brand_store_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Every parsing handler URL-decodes the payload as UTF-8 before reading it as
                    // JSON, so the page must send encoded JSON. For example,
                    // %7B%22phone%22%3A%2212345%22%7D decodes to {"phone":"12345"}. A decode or
                    // parse failure only prints a stack trace, so nothing happens and the page
                    // gets no reply.
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));

                    String brand_id = json.optString("brand_id");
                    String title = json.optString("title");

                    if (!ViewUtils.isEmpty(brand_id)) {
                        Intent intent = new Intent(context, PhysicalStoreActivity.class);
                        intent.putExtra("id", brand_id);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("商品不存在");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });


        // ACTION_DIAL only puts the number into the dialer, and the user still places the call.
        // For example, phone 12345 becomes the URI tel:12345.
        webView.registerHandler("call_phone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String phone = json.optString("phone");

                    if (!ViewUtils.isEmpty(phone)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("获取电话号码失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        // Finishes the hosting activity and ignores both the payload and the callback.
        webView.registerHandler("close_form", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                context.finish();
            }
        });

        // Replies with the stored token only when the current page's host matches one of the
        // configured h5 pages (see isAppPage). Any other page gets an empty string, so a page from
        // a foreign host cannot tell a missing token from a refused one.
        webView.registerHandler("get_app_token", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String token = (String) SPUtils.get(context, "token", "");
                function.onCallBack(isAppPage(webView.getUrl()) ? token : "");
            }
        });

        // Lets the page store or clear the login token in both places it is kept: the "token"
        // preference and the LoginOutRequestFilter token id. An empty or missing token removes the
        // preference and blanks the filter's id, so the page can sign the app out this way.
        webView.registerHandler("set_app_token", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String token = json.optString("token");
                    LoginOutRequestFilter filter = new LoginOutRequestFilter(context);
                    if (!TextUtils.isEmpty(token)) {
                        SPUtils.put(context, "token", token);
                        filter.saveTokenId(token);
                    } else {
                        SPUtils.remove(context, "token");
                        filter.saveTokenId("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        //设置title
        webView.registerHandler("set_page_title", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String title = json.optString("title");
                    String img_url = json.optString("img_url");
                    // img_url takes priority over title. When both are present the image is shown
                    // and the text title is hidden. When neither is set, the title bar keeps its
                    // current state.
                    if (!ViewUtils.isEmpty(img_url)) {
                        if (img_title != null) {
                            img_title.setVisibility(View.VISIBLE);
                            tv_title.setVisibility(View.GONE);
                            XUtils.image(img_title, img_url);
                        }

                    } else if (!ViewUtils.isEmpty(title)) {
                        if (tv_title != null) {
                            tv_title.setVisibility(View.VISIBLE);
                            img_title.setVisibility(View.GONE);
                            tv_title.setText(title);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


        // 分享
        webView.registerHandler("app_share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Shares whatever set_app_share last saved in preferences, so it depends on that
                // handler having run first, possibly on an earlier page. Until then all four
                // values read as empty strings through the "" defaults.
                String title = (String) SPUtils.get(context, "title", "");
                String description = (String) SPUtils.get(context, "description", "");
                String img = (String) SPUtils.get(context, "img", "");
                String url = (String) SPUtils.get(context, "url", "");
                MyShareUtils.showShare(context, title, description, url, img);

            }
        });


        // 打开新页面
        webView.registerHandler("open_new_form", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String title = json.optString("title");
                    String url = json.optString("url");
                    // Opens a new WebViewActivity with the given title and url. An empty url shows
                    // a toast instead and opens nothing.
                    if (!ViewUtils.isEmpty(url)) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", title).putExtra("url", url);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("未获取到地址");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        // 商品图片预览
        webView.registerHandler("preview_goods_img", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // optInt gives 0 when show_index is missing, so the viewer then starts at the
                    // first image.
                    int index = json.optInt("show_index");
                    JSONArray imgs = json.optJSONArray("img_list");

                    // img_list is an array of objects that each hold a url field. For example,
                    // [{"url":"a"},{"url":"b"}] gives the list [a, b]. A missing array or element
                    // throws NullPointerException, and the broad catch below turns that into a
                    // logged no-op.
                    ArrayList<String> picPaths = new ArrayList<>();
                    for (int i = 0; i < imgs.length(); i++) {
                        picPaths.add(imgs.optJSONObject(i).optString("url"));
                    }

                    Intent intent = new Intent(context, ActivityPhotoView.class);
                    Bundle bundle = new Bundle();
                    // The index is stored as a string, so 2 becomes "2". It travels with the URL
                    // list inside a nested Bundle under the "bundle" extra.
                    bundle.putString("index", "" + index);
                    bundle.putStringArrayList("imgs", picPaths);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //商品详情
        webView.registerHandler("goods_detail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));

                    String goods_id = json.optString("goods_id");
                    String cate_id = json.optString("cate_id");
                    String brand_id = json.optString("brand_id");
                    String keywords = json.optString("keywords");
                    // type chooses the detail screen. 0, which is also what a missing type reads
                    // as, opens ProductInfoActivity with goods_id under "goods_id". 1 opens
                    // FastGoodsDetailActivity with goods_id under "id". Any other number opens
                    // nothing.
                    int type = json.optInt("type");

                    if (!ViewUtils.isEmpty(goods_id)) {
                        // The literal goods_id "register" does not name a product: it opens the
                        // registration screen and finishes the current one.
                        if (TextUtils.equals("register", goods_id)) {
                            Intent intent = new Intent(context, RegisterAccount.class);
                            context.startActivity(intent);
                            context.finish();
                        } else {
                            if (type == 0) {
                                context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("goods_id", goods_id).putExtra("cate_id", cate_id).putExtra("brand_id", brand_id).putExtra("keywords", keywords));
                            } else if (type == 1) {
                                context.startActivity(new Intent(context, FastGoodsDetailActivity.class).putExtra("id", goods_id).putExtra("cate_id", cate_id).putExtra("brand_id", brand_id).putExtra("keywords", keywords));
                            }
                        }

                    } else {
                        ToastUtils.showToast("商品不存在");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        //商品列表
        webView.registerHandler("goods_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String title = json.optString("title");
                    String keywords = json.optString("keywords");
                    String cate_id = json.optString("cate_id");
                    String brand_id = json.optString("brand_id");
                    String is_new = json.optString("is_new");
                    String is_hot = json.optString("is_hot");

                    // Every filter is passed as a string, including empty ones, so
                    // BrandInfoActivity always receives all six keys.
                    Intent intent = new Intent(context, BrandInfoActivity.class).putExtra("name", title).putExtra("keywords", keywords).putExtra("cate_id", cate_id).putExtra("brand_id", brand_id).putExtra("is_hot", is_hot).putExtra("is_new",is_new);
                    // isfl is added only when the current URL equals the configured tb_cate_h5
                    // string exactly. A different query string or fragment leaves it out.
                    if (EntryPageName.globalRequestBean.getData() != null && webView.getUrl().equals(EntryPageName.globalRequestBean.getData().getTb_cate_h5())) {
                        intent.putExtra("isfl",true);
                    }
                    context.startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        // 查看更多预售
        webView.registerHandler("presale_goods_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    String cate_id = json.optString("cate_id");
                    // A non-empty cate_id opens MeiQiFastBuyActivity filtered by it. The check
                    // below opens the same screen without a cate_id when ViewUtils.isEmpty reports
                    // it empty.
                    if (!TextUtils.isEmpty(cate_id)) {
                        Intent intent = new Intent(context, MeiQiFastBuyActivity.class);
                        intent.putExtra("cate_id", cate_id);
                        context.startActivity(intent);
                    }

                    if (ViewUtils.isEmpty(cate_id)) {
                        Intent intent = new Intent(context, MeiQiFastBuyActivity.class);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // 品牌列表
        webView.registerHandler("brand_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // brand_list, category_list and home_page all open MainActivity with from=1 and a
                // where value of 2, 1 and 0 respectively. The current activity is finished unless
                // it is itself a MainActivity, which stays open.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("where", 2);
                context.startActivity(intent);
                if (!(context instanceof MainActivity)) context.finish();
            }
        });

        //分类列表
        webView.registerHandler("category_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("where", 1);
                context.startActivity(intent);
                if (!(context instanceof MainActivity)) context.finish();
            }
        });

        // 返回首页
        webView.registerHandler("home_page", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("where", 0);
                context.startActivity(intent);
                if (!(context instanceof MainActivity)) context.finish();
            }
        });

        // 登录
        webView.registerHandler("login_in", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens login and finishes the current screen, so going back from login does not
                // return to this page.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                context.finish();
            }
        });

        // 注册
        webView.registerHandler("sign_in", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Acts only when App.user reports a logged-in state. It then asks for
                // confirmation, and the positive button logs out through
                // requestLoginOUtFromServer. For a logged-out user this handler does nothing.
                if (App.user.getLoginState()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("退出登陆");
                    builder.setMessage("您已是注册会员，是否退出登陆，重新注册");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestLoginOUtFromServer(context);
                        }
                    });
                    builder.create().show();
                }
            }
        });

        //大试衣间
        webView.registerHandler("itry_room", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Uses the "flag" extra with value 4, unlike the tab handlers above that use
                // from/where, and leaves the current screen open.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("flag", 4);
                context.startActivity(intent);
            }
        });

        //我拍
        webView.registerHandler("user_wopai_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens WPActivity without reading the payload. user_woding_list below does the
                // same for WDActivity.
                Intent intent = new Intent(context, WPActivity.class);
                context.startActivity(intent);
            }
        });

        //我订
        webView.registerHandler("user_woding_list", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(context, WDActivity.class);
                context.startActivity(intent);
            }
        });


        // 时尚资讯跳转
        webView.registerHandler("trend_information", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // getInt, unlike the optInt calls elsewhere, throws when cate_index is missing
                    // or not numeric, so FashionInfoActivity is then not opened.
                    int index = jsonObject.getInt("cate_index");
                    Intent intent = new Intent(context, FashionInfoActivity.class);
                    intent.putExtra("index", index);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("app_pay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // pay_code names the channel handed to PayNewUtils.toPay. orderString is
                    // URL-decoded a second time after the whole payload was decoded, so any
                    // percent-escape meant to survive into the order must be encoded twice by the
                    // page.
                    String toPayWay = jsonObject.optString("pay_code");
                    String orderString = URLDecoder.decode(jsonObject.optString("orderString"), "utf-8");
                    // Each payment creates a new helper and stores it in the static field, so
                    // PayResume reaches the payment in progress.
                    utils = new PayNewUtils(context);
                    utils.toPay(toPayWay, orderString, new PayNewUtils.OnPayResultListener() {
                        @Override
                        public void payResult(int payCode, int code) {
                            // Result code 1 maps to pay_status 0 and any other code to 1. For
                            // example, code 1 sends {"pay_status":0,"error_code":""}. payCode is
                            // not reported, and error_code is always the empty string. The page's
                            // order_pay_result handler receives this, and its reply is ignored.
                            String json = "{\"pay_status\":" + (code == 1 ? 0 : 1) + ",\"error_code\":\"\"}";
                            webView.callHandler("order_pay_result", json, new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                }
                            });

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


        // 设置底部工具栏显示
        webView.registerHandler("tool_bar_visible", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // is_show 0 hides the bottom bar and 1 shows it. Any other value changes
                    // nothing. A missing is_show throws and is only logged, and a null bottomView
                    // is skipped.
                    int isShow = jsonObject.getInt("is_show");
                    if (isShow == 0) {
                        if (bottomView != null) {
                            bottomView.setVisibility(View.GONE);
                        }

                    } else if (isShow == 1) {
                        if (bottomView != null) {
                            bottomView.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // 设置分享内容
        webView.registerHandler("set_app_share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // getString requires all four keys. Because all reads happen before any write,
                    // one missing key stops the handler before anything is saved, and the previous
                    // share values stay in place.
                    final String title = jsonObject.getString("title");
                    final String description = jsonObject.getString("description");
                    final String img = jsonObject.getString("img");
                    final String url = jsonObject.getString("url");

                    // These saved values feed the app_share handler. The listener below captures
                    // the final locals directly, so the share icon uses this call's values even if
                    // preferences change afterwards.
                    SPUtils.put(context, "title", title);
                    SPUtils.put(context, "description", description);
                    SPUtils.put(context, "img", img);
                    SPUtils.put(context, "url", url);
                    // Setting a new listener replaces the old one, so the most recent
                    // set_app_share call decides what the share icon sends.
                    iv_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyShareUtils.showShare(context, title, description, url, img);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        //手机识别码
        webView.registerHandler("get_app_imei", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with whatever PhoneUtils.getIMEI returns, for any page, without checking
                // its host.
                String imei = PhoneUtils.getIMEI(context);
                function.onCallBack(imei);
            }
        });

        //查询本地通知消息列表
        webView.registerHandler("get_local_notify", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // type, page_size and page_num are all required. The matching notices from
                    // DBUtils are serialised with fastjson and returned through the callback. A
                    // missing field throws before the callback, leaving the page without a reply.
                    int type = jsonObject.getInt("type");
                    int pagesize = jsonObject.getInt("page_size");
                    int pageNum = jsonObject.getInt("page_num");
                    function.onCallBack(JSON.toJSONString(DBUtils.getLocalNotify(type, pagesize, pageNum)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        //修改本地通知消息状态
        webView.registerHandler("modify_local_notify", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // notice_id must be present and numeric. It is read as a long and passed to
                    // DBUtils.modifyLocalNotify, and nothing is sent back to the page.
                    long noticeId = jsonObject.getLong("notice_id");
                    DBUtils.modifyLocalNotify(noticeId);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        //删除本地通知消息
        webView.registerHandler("del_local_notify", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // notice_id is read as a long and passed to DBUtils.delLocalNotify. As with
                    // modify_local_notify, the page gets no reply, even on failure.
                    long noticeId = jsonObject.getLong("notice_id");
                    DBUtils.delLocalNotify(noticeId);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });


        // app授权登录
        webView.registerHandler("app_wx_author", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Requests the WeChat user through ShareSDK and reports only success. onComplete
                // converts a non-null result map to JSON and pushes it to the page's
                // app_wx_author_reponse handler. A null map, an error or a cancellation sends
                // nothing back.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(final Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                        if (stringObjectHashMap != null) {
                            final String userJson = JSON.toJSON(stringObjectHashMap).toString();
                            // WebView methods must run on the UI thread, so the push is posted
                            // there in case the platform callback arrives on another thread.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.callHandler("app_wx_author_reponse", userJson, new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {

                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });
                // Starts the request whose outcome arrives in the listener set just above. The
                // listener has to be in place before this call.
                wechat.showUser(null);
            }
        });

        // 设置标题栏图标
        webView.registerHandler("set_title_icon", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    JSONObject json_data = new JSONObject(URLDecoder.decode(data.toString(), "utf-8"));
                    // param is an array of entries, each needing type, is_show, num and url. getX
                    // throws on a missing key, which ends the loop: entries already processed keep
                    // their changes and later ones are not applied.
                    JSONArray array = json_data.getJSONArray("param");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        String type = json.getString("type");
                        int is_show = json.getInt("is_show");
                        int num = json.getInt("num");
                        final String url = json.getString("url");
                        // Each entry targets one icon by its type: search, cart or share. An
                        // unknown type, or a null view for that type, skips the entry.
                        if (type.equals("search") && iv_search != null) {
                            if (is_show == 1) {
                                iv_search.setVisibility(View.VISIBLE);
                                // The search icon opens a WebViewActivity at this entry's url.
                                // Because each call sets a new listener, the latest entry decides
                                // where the icon leads.
                                iv_search.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", url);
                                        context.startActivity(intent);
                                    }
                                });

                            } else {
                                iv_search.setVisibility(View.GONE);
                            }
                        } else if (type.equals("cart") && iv_gouwu != null) {

                            if (is_show == 1) {
                                // For the cart, visibility is applied to gouwu_layout while the
                                // click goes on iv_gouwu. num 0 hides the badge, and any other
                                // number is shown as text, so num 3 displays "3".
                                gouwu_layout.setVisibility(View.VISIBLE);
                                iv_gouwu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", url);
                                        context.startActivity(intent);
                                    }
                                });
                                if (num == 0) {
                                    gouwu_num.setVisibility(View.GONE);
                                } else {
                                    gouwu_num.setVisibility(View.VISIBLE);
                                    gouwu_num.setText(num + "");
                                }
                            } else {
                                gouwu_layout.setVisibility(View.GONE);
                            }


                        } else if (type.equals("share") && iv_share != null) {

                            // The share icon entry only toggles visibility. What it shares comes
                            // from set_app_share.
                            if (is_show == 1) {
                                iv_share.setVisibility(View.VISIBLE);

                            } else {
                                iv_share.setVisibility(View.GONE);
                            }

                        }


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * 退出登录
     */

    private static void requestLoginOUtFromServer(final Activity context) {

        // The cast needs a BaseParentActivity. The only caller passes setWebJS's context, which
        // has that type.
        final LoginOutRequestFilter filter = new LoginOutRequestFilter((BaseParentActivity) context);
        // On success the local login is cleared in every place: the preference token, App.user's
        // state and password, and the filter's token id. Only then does the registration screen
        // open and this one finish. On failure only a toast is shown and the local login state
        // stays as it was.
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String result) {
                SPUtils.remove(context, "token");
                ToastUtils.showToast("退出登陆成功");
                App.user.setLoginState(false);
                App.user.removePassword();
                filter.saveTokenId(null);
                com.elranor.utils.UIUtils.simpleStartActivity(RegisterAccount.class);

                context.finish();
            }

            @Override
            public void onFailed(View parent, RequestError error, int errorType) {
                ToastUtils.showToast("退出登陆失败");
            }
        });
    }


    /**
     * Forwards a resume to the helper from the last app_pay call. Before any payment has started
     * it does nothing.
     */
    public static void PayResume() {
        if (utils != null) {
            utils.onResume();
        }

    }

    /**
     * Whether the page is on a host of the global answer's h5 pages, which are the app's own; only
     * those get the session token.
     */
    private static boolean isAppPage(String url) {
        GlobalRequestBean.DataBean data = EntryPageName.globalRequestBean == null ? null : EntryPageName.globalRequestBean.getData();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (data == null || host == null)
            return false;
        // Empty configured entries are skipped. A null url, a URL with no host, or missing global
        // data all give false.
        for (String page : new String[]{data.getHome_h5(), data.getTb_cate_h5(), data.getBrand_h5(), data.getPersonal_h5(), data.getNotice_h5()}) {
            if (!TextUtils.isEmpty(page) && host.equals(Uri.parse(page).getHost()))
                return true;
        }
        return false;
    }
}
