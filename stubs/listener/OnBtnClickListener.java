// Stand-in for UpdateAppUtils 2.x's OnBtnClickListener: a button of the update dialog was tapped.
package listener;

public interface OnBtnClickListener {

    /** true: handled here, the dialog stays as it is; false: the dialog goes on (closes). */
    boolean onClick();
}
