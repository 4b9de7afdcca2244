package com.zennerel.gstar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.utils.Logger;
import app.utils.MarketIntents;
import strings.StringDecoder;
import com.unity3d.player.UnityPlayer;

public class NetworkChangedReceiver extends BroadcastReceiver {
    public NetworkChangedReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));

        context.registerReceiver(this, intentFilter);
    }

    // Forwards the current connectivity state to the Unity side.
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            boolean available = MarketIntents.isNetworkConnected(context);
            System.out.println(StringDecoder.decode(new byte[]{}, "") + available);
            Logger.v(StringDecoder.decode(new byte[]{}, "") + available);
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), String.valueOf(available));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
