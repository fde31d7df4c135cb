package com.melvodex.app.update;

/**
 * 升级相关回调
 */
public interface UpdateListener {
    /**
     * 已经是最新版
     */
    void noUpdate();

    /**
     * 有新版本
     *
     * @param versionInfo
     */
    void update(VersionInfo versionInfo);

    /**
     * 检查失败
     */
    void error();
}
