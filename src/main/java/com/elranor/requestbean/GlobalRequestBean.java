/*
 * Maps the global configuration answer onto nested beans with Gson, which matches JSON keys to
 * field names, so the snake_case fields must keep the key spelling. getInstance reads the saved
 * answer from SPUtils and parses it on every call, falling back to an empty bean. Callers then
 * walk getData, getInit_data, getClient_version and so on, checking each level for null, because
 * any object absent from the answer stays null; absent numbers below the top level stay 0 and
 * absent lists stay null.
 */
package com.elranor.requestbean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selririo.utils.SPUtils;

import java.util.List;

/**
 * 全局配置（入口页地址、版本更新、H5地址等）
 * <p>
 * The answer of the first request that ConfigUtil.fetchBaseUrlFromServer sends; ConfigUtil keeps
 * the raw JSON under the SPUtils key "baseurl", which getInstance reads back on the next start.
 * <pre>
 * {"code":0,"message":"",
 *  "data":{"common":"url","n1_a":"url", ... "n9_a":"url",
 *          "home_h5":"", "tb_cate_h5":"", "brand_h5":"", "personal_h5":"", "notice_h5":"",
 *          "zg_cate_id":2000, "hot_words":["..."],
 *          "share":{"goodslist":"url"},
 *          "recommend":{"new_add":[{"id":"1","name":"..","type":"0"}]},
 *          "init_data":{"client_version":{"android":{"ver_innor":1,"ver_low":1,
 *                "data":{"url":"","title":"","desc":"","btn_yes":"","btn_no":""}}}}}}
 * </pre>
 */
public class GlobalRequestBean {

    /** SPUtils key under which ConfigUtil stores the last global answer. */
    public static final String SP_KEY = "baseurl";

    /**
     * Starts at -1, which is not a success code; Gson keeps field initializers here because the
     * class has a no-argument constructor, so an answer without code, and the empty bean from
     * getInstance, both report -1.
     */
    private int code = -1;
    private String message;
    private DataBean data;

    /**
     * The last global answer saved on this device, or an empty bean (getData() == null) when none
     * was saved or it cannot be read.
     */
    public static GlobalRequestBean getInstance(Context context) {
        // Each call parses the stored JSON afresh and returns a new object, so changes made to it
        // are not saved and are not seen by other callers.
        GlobalRequestBean bean = null;
        if (context != null) {
            // An empty string is passed as the default; when the result is empty, parsing is
            // skipped.
            String json = (String) SPUtils.get(context, SP_KEY, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    bean = new Gson().fromJson(json, GlobalRequestBean.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        // fromJson can also return null, for example for the JSON text null, and that case lands
        // here too.
        return bean == null ? new GlobalRequestBean() : bean;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors the data object; each field takes the value of the JSON key with the same name.
     */
    public static class DataBean {
        /** 入口页地址 (EntryPageName 10000 .. 10009) */
        private String common;
        /**
         * Each nX_a holds an address read from the key of the same name; its getter returns null
         * for any key the answer left out.
         */
        private String n1_a;
        private String n2_a;
        private String n3_a;
        private String n4_a;
        private String n5_a;
        private String n6_a;
        private String n8_a;
        private String n9_a;

        /** H5 pages */
        private String home_h5;
        /**
         * The H5 fields are page addresses; the sample answer shows them as empty strings, so
         * callers may need to test for empty as well as null.
         */
        private String tb_cate_h5;
        private String brand_h5;
        private String personal_h5;
        private String notice_h5;

        /** 美期快购 category */
        private int zg_cate_id;
        /** 搜索热词 */
        private List<String> hot_words;

        /**
         * share, recommend and init_data stay null when their objects are missing, so callers
         * check them before reading deeper.
         */
        private ShareBean share;
        private RecommendBean recommend;
        private InitDataBean init_data;

        /**
         * None of the accessors below supplies a default, so absent values come back as null or 0.
         */
        public String getCommon() {
            return common;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public String getN1_a() {
            return n1_a;
        }

        public void setN1_a(String n1_a) {
            this.n1_a = n1_a;
        }

        public String getN2_a() {
            return n2_a;
        }

        public void setN2_a(String n2_a) {
            this.n2_a = n2_a;
        }

        public String getN3_a() {
            return n3_a;
        }

        public void setN3_a(String n3_a) {
            this.n3_a = n3_a;
        }

        public String getN4_a() {
            return n4_a;
        }

        public void setN4_a(String n4_a) {
            this.n4_a = n4_a;
        }

        public String getN5_a() {
            return n5_a;
        }

        public void setN5_a(String n5_a) {
            this.n5_a = n5_a;
        }

        public String getN6_a() {
            return n6_a;
        }

        public void setN6_a(String n6_a) {
            this.n6_a = n6_a;
        }

        public String getN8_a() {
            return n8_a;
        }

        public void setN8_a(String n8_a) {
            this.n8_a = n8_a;
        }

        public String getN9_a() {
            return n9_a;
        }

        public void setN9_a(String n9_a) {
            this.n9_a = n9_a;
        }

        public String getHome_h5() {
            return home_h5;
        }

        public void setHome_h5(String home_h5) {
            this.home_h5 = home_h5;
        }

        public String getTb_cate_h5() {
            return tb_cate_h5;
        }

        public void setTb_cate_h5(String tb_cate_h5) {
            this.tb_cate_h5 = tb_cate_h5;
        }

        public String getBrand_h5() {
            return brand_h5;
        }

        public void setBrand_h5(String brand_h5) {
            this.brand_h5 = brand_h5;
        }

        public String getPersonal_h5() {
            return personal_h5;
        }

        public void setPersonal_h5(String personal_h5) {
            this.personal_h5 = personal_h5;
        }

        public String getNotice_h5() {
            return notice_h5;
        }

        public void setNotice_h5(String notice_h5) {
            this.notice_h5 = notice_h5;
        }

        public int getZg_cate_id() {
            return zg_cate_id;
        }

        public void setZg_cate_id(int zg_cate_id) {
            this.zg_cate_id = zg_cate_id;
        }

        /**
         * Returns the parsed list itself, so a caller that edits it edits this bean's list.
         */
        public List<String> getHot_words() {
            return hot_words;
        }

        public void setHot_words(List<String> hot_words) {
            this.hot_words = hot_words;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public RecommendBean getRecommend() {
            return recommend;
        }

        public void setRecommend(RecommendBean recommend) {
            this.recommend = recommend;
        }

        /**
         * Reaching the Android update info takes getInit_data().getClient_version().getAndroid(),
         * and each step can return null.
         */
        public InitDataBean getInit_data() {
            return init_data;
        }

        public void setInit_data(InitDataBean init_data) {
            this.init_data = init_data;
        }

        /** 分享地址 */
        public static class ShareBean {
            /** 商品列表分享页 */
            private String goodslist;

            /**
             * Null when share had no goodslist key.
             */
            public String getGoodslist() {
                return goodslist;
            }

            public void setGoodslist(String goodslist) {
                this.goodslist = goodslist;
            }
        }

        /** 新品推荐 */
        public static class RecommendBean {
            /**
             * Gson fills this from the new_add array in order; an absent array leaves it null, an
             * empty one gives an empty list.
             */
            private List<NewAddBean> new_add;

            public List<NewAddBean> getNew_add() {
                return new_add;
            }

            public void setNew_add(List<NewAddBean> new_add) {
                this.new_add = new_add;
            }

            /**
             * One entry of new_add; all three values are strings, so id and type are compared as
             * text, for example type "0".
             */
            public static class NewAddBean {
                private String id;
                private String name;
                /** "0": shown as a tab of the new products page */
                private String type;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * Mirrors init_data, which in the sample answer only wraps client_version.
         */
        public static class InitDataBean {
            private ClientVersionBean client_version;

            public ClientVersionBean getClient_version() {
                return client_version;
            }

            public void setClient_version(ClientVersionBean client_version) {
                this.client_version = client_version;
            }

            /** 版本更新 */
            public static class ClientVersionBean {
                /**
                 * A key other than android under client_version has no field here and is not read.
                 */
                private AndroidBean android;

                public AndroidBean getAndroid() {
                    return android;
                }

                public void setAndroid(AndroidBean android) {
                    this.android = android;
                }

                /**
                 * An absent ver_innor or ver_low reads as 0, the int default.
                 */
                public static class AndroidBean {
                    /** 最新版本号：比它低就提示更新 */
                    private int ver_innor;
                    /** 最低可用版本号：比它低就必须更新 */
                    private int ver_low;
                    /**
                     * The dialog texts sit under a second key called data, one level below the
                     * outer data object.
                     */
                    private DataBeanX data;

                    public int getVer_innor() {
                        return ver_innor;
                    }

                    public void setVer_innor(int ver_innor) {
                        this.ver_innor = ver_innor;
                    }

                    public int getVer_low() {
                        return ver_low;
                    }

                    public void setVer_low(int ver_low) {
                        this.ver_low = ver_low;
                    }

                    public DataBeanX getData() {
                        return data;
                    }

                    public void setData(DataBeanX data) {
                        this.data = data;
                    }

                    /** 更新提示框内容 */
                    public static class DataBeanX {
                        /** 安装包下载地址 */
                        private String url;
                        private String title;
                        private String desc;
                        /**
                         * The button texts, like the other fields here, stay null when the answer
                         * leaves them out.
                         */
                        private String btn_yes;
                        private String btn_no;

                        public String getUrl() {
                            return url;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public String getDesc() {
                            return desc;
                        }

                        public void setDesc(String desc) {
                            this.desc = desc;
                        }

                        public String getBtn_yes() {
                            return btn_yes;
                        }

                        public void setBtn_yes(String btn_yes) {
                            this.btn_yes = btn_yes;
                        }

                        public String getBtn_no() {
                            return btn_no;
                        }

                        public void setBtn_no(String btn_no) {
                            this.btn_no = btn_no;
                        }
                    }
                }
            }
        }
    }
}
