/*
 * Publishes the device's current network info as LiveData, listening for connectivity broadcasts
 * only while an observer is active. The private receiver gets the shared companion instance and
 * sets its value, so observers see updates only if they observe that same instance.
 */
package com.lorlara.library_base.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.LiveData

class NetworkLiveData(context: Context) : LiveData<NetworkInfo>() {

    private val appContext: Context = context.applicationContext
    private val receiver = NetworkChangeReceiver()
    private val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)  //系统网络状态变化会发送的系列
    companion object{
        //SingletonHolder
        var instance: NetworkLiveData? = null

        // Creates the shared instance lazily on the first call. Later calls ignore their context
        // argument.
        fun getOrCreate(context: Context): NetworkLiveData? {
            if(instance == null){
                instance = NetworkLiveData(context)
            }
            return instance
        }
    }

    override fun onActive() { //当前有 active 的观察者时，注册 BroadcastReceiver，跟页面的生命周期关联（如从后台回到前台会再次 register）
        super.onActive()
        appContext.registerReceiver(receiver, filter)
    }

    override fun onInactive() { //当前没有 active 的观察者时，取消注册
        super.onInactive()
        appContext.unregisterReceiver(receiver)
    }

    private class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // activeNetworkInfo is null when there is no active network, so observers can receive
            // null.
            val connectionManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectionManager.activeNetworkInfo
            val data = NetworkLiveData.getOrCreate(context)
            // Setting value must happen on the main thread, and onReceive runs there by default.
            data!!.value = info
        }
    }
}
