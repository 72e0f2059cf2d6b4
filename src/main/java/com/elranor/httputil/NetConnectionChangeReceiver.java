/*
 * Broadcast receiver that asks the shared ConfigUtil.netScanner to re-read the network state on
 * every intent it receives; which broadcasts arrive depends on how it is registered.
 */
package com.elranor.httputil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elranor.ConfigUtil;

public class NetConnectionChangeReceiver extends BroadcastReceiver {  
    @Override  
    public void onReceive(Context context, Intent intent) {  
        
    	ConfigUtil.netScanner.getNetState();

    }  
}
