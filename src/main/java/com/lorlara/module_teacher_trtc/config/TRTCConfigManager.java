/*
 * Process-wide holder that lazily creates and caches a room config, a config store and a publish
 * config. The first request for the room config or the publish config also calls load on it.
 */
package com.lorlara.module_teacher_trtc.config;

public class TRTCConfigManager {
	
	private TRTCConfigManager() {
	}
	private RoomConfig config;
	private ConfigStore store;
	private PublishConfig videoParams;
	/**
	 * The instance is created when SingletonHolder is first used, which happens on the first call
	 * here.
	 */
	public static TRTCConfigManager getInstance() {
		return SingletonHolder.instance;
	}
	
	public RoomConfig getConfig() {
    	if(config == null) {
    		config = new RoomConfig();
    		config.load();
    	}
    	return config;
    }
	
	public ConfigStore getStore() {
    	if(store == null) {
    		store = new ConfigStore();
    	}
    	return store;
    }
	
	public PublishConfig getVideoParams() {
    	// Later calls return the same cached object, so changes made through it are seen by every
    	// caller.
    	if(videoParams == null) {
    		videoParams = new PublishConfig();
    		videoParams.load();
    	}
    	return videoParams;
    }
	
	private static class SingletonHolder {
		private static TRTCConfigManager instance = new TRTCConfigManager();
	}
	
}
