/*
 * Application class whose onCreate runs once per process before any activity. It fills the static
 * fields the rest of the app reads through App, then starts the libraries in the order the listed
 * steps need.
 */
package com.selririo.meimei.lichengkongjian;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import com.elranor.BaseParentActivity;
import com.elranor.ConfigUtil;
import com.elranor.exception.ExceptionHandler;
import com.elranor.httputil.EntryPageName;
import com.selririo.meimei.lichengkongjian.been.User;
import com.selririo.network.iml.ProcessCodeType;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * Application：保存全局对象（用户、Context、LayoutInflater），并在启动时初始化请求框架和各SDK。
 * <p>
 * 启动顺序：
 * <ol>
 * <li>全局对象：context、layoutInflater、user</li>
 * <li>崩溃处理：ExceptionHandler的处理器设为默认的未捕获异常处理器（崩溃信息写入crash-*.log）</li>
 * <li>xUtils3（x.task()、x.http()、x.image()）</li>
 * <li>请求框架：注册ProcessCodeType（加载中/请求失败/无网/无数据的提示view），
 * EntryPageName读取上次保存的全局配置，ConfigUtil初始化缓存、网络监听、CodeType处理并请求全局配置
 * （地址见ConfigUtil，系统属性 meimei.api.url 可替换）</li>
 * <li>极光推送</li>
 * </ol>
 */
public class App extends Application {

    /**
     * 当前用户（登录状态、手机号、密码、头像等，保存在SharedPreferences中）
     */
    public static User user;
    /**
     * Set to the Application itself, so it stays valid for the whole process rather than for a
     * single screen.
     */
    public static Context context;
    public static LayoutInflater layoutInflater;
    /**
     * 发起请求用的页面：没有自己的BaseParentActivity的页面（如扫码页）借用它发请求，
     * 打开这样的页面前由调用者设置
     */
    public static BaseParentActivity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        layoutInflater = LayoutInflater.from(this);
        user = new User(this);

        // Installed early so that crashes during the rest of startup already reach the handler.
        Thread.setDefaultUncaughtExceptionHandler(
                new ExceptionHandler(this).getUncaughtExceptionHandler(this));

        x.Ext.init(this);

        // ProcessCodeType is instantiated by ConfigUtil (through CodeTypeHandler), so it must be
        // registered first
        ConfigUtil.registerProcessCodeType(ProcessCodeType.class);
        new EntryPageName(this);
        new ConfigUtil(this);

        JPushInterface.init(this);
    }

    /**
     * Replaces any page set before; the static field keeps a reference to that activity until it
     * is replaced again.
     */
    public static void setActivity(BaseParentActivity activity) {
        App.activity = activity;
    }
}
