/*
 * Stores one shared set of host-app settings: a debug flag, channel, sub-channel, purchase
 * listener and the user values passed to init, which the framework reads back through the getters.
 * FrameworkHelper builds its client id from the channel and sub-channel and chooses its server URL
 * from the debug flag, so the setters should run before those calls.
 */
package com.alritra.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alritra.plugin.framework.GameActivity;

public class FishPlugin {

    private static FishPlugin instance;

    private FishPlugin() {
    }

    /**
     * Creates the object on the first call and returns it on every later call, so all setters and
     * getters share one state.
     */
    public static FishPlugin getInstance(){
        if(instance == null){
            instance = new FishPlugin();
        }
        return instance;
    }

    public void onApplicationCreate(Context context){
    }

    private boolean debug=false;

    public void setDebug(boolean debug){
        this.debug = debug;
    }

    private String channelType;

    public void setChannel(String type){
        this.channelType = type;
    }

    /**
     * Defaults to fish3d, which getClientId adds as the last dotted part unless setSubChannel
     * replaces it.
     */
    private String subChannel="fish3d";

    public void setSubChannel(String channel){
        this.subChannel = channel;
    }

    private FishPayListener payListener;

    public void setPayListener(FishPayListener listener){
        this.payListener = listener;
    }

    private String openId;
    private String purl;
    private int sex;
    private String sign;

    public void init(String openId,String purl,int sex,String sign){
        this.openId = openId;
        this.purl = purl;
        this.sex = sex;
        this.sign = sign;
    }

    /**
     * The settings are not put in the Intent; the game side reads them from this singleton.
     * FLAG_ACTIVITY_NEW_TASK starts GameActivity in a new task.
     */
    public void start(Activity activity){
        Intent it = new Intent();
        it.setClass(activity, GameActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    // for 3d framework
    
    public FishPayListener getPayListener(){
        return payListener;
    }
    
    public boolean isDebug(){
        return debug;
    }

    public String getChannelType(){
        return channelType;
    }

    public String getSubChannel(){
        return subChannel;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPurl() {
        return purl;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }
}
