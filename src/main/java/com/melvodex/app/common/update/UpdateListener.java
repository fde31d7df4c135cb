/*
 * Callbacks for the outcome of a version check; UpdateManager calls noUpdate and error.
 */
package com.melvodex.app.common.update;

/**
 * 版本更新回调接口
 * 
 */
public interface UpdateListener {
	
	void noUpdate();
	
	void update(VersionInfo info);
	
	void error();

}
