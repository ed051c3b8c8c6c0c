// Stand-in for skin-support's SkinCompatSupportable: a view or screen that redraws itself when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
