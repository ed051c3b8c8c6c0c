// Stand-in for UpdateAppUtils 2.x's UiConfig: how the update dialog looks.
package model;

public class UiConfig {

    public static final String CUSTOM = "CUSTOM";

    private String uiType;
    private Integer customLayoutId;
    private String cancelBtnText;

    /** "CUSTOM" shows the layout given by setCustomLayoutId. */
    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getUiType() {
        return uiType;
    }

    public void setCustomLayoutId(Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public Integer getCustomLayoutId() {
        return customLayoutId;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }
}
