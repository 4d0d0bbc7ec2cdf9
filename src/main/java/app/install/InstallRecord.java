/*
 * Mutable holder for one tracked package: when its record was created, in epoch milliseconds from
 * System.currentTimeMillis, and whether its install has been seen.
 */
package app.install;

/**
 * 记录需要弹窗的应用的记录时间和安装状态
 */
public final class InstallRecord {
    // 记录创建的时间
    private long time;

    // 是否安装完成
    private boolean installed = false;

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final boolean isInstalled() {
        return installed;
    }

    public final void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
