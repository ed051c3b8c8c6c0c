// Stand-in for UpdateAppUtils 2.x's UpdateConfig: how an update behaves.
package model;

public class UpdateConfig {

    private boolean force;
    private boolean alwaysShowDownLoadDialog;
    private int notifyImgRes;

    /** A forced update has no cancel button and can't be dismissed. */
    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    /** Keeps the dialog open, showing the progress, while the APK downloads. */
    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    public boolean isAlwaysShowDownLoadDialog() {
        return alwaysShowDownLoadDialog;
    }

    /** Icon of the download's progress notification; 0 shows none. */
    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }
}
