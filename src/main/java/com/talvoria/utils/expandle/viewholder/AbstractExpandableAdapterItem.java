/*
 * Base for expandable-list rows: onUpdateViews is an empty hook, and subclasses react to opening
 * and closing through onExpansionToggled.
 */
package com.talvoria.utils.expandle.viewholder;

/**
 * A row of an expandable list, told when its entry opens or closes. Subclasses read their model
 * in onUpdateViews after calling super.
 */
public abstract class AbstractExpandableAdapterItem extends AbstractAdapterItem<Object> {

    @Override
    public void onUpdateViews(Object model, int position) {
    }

    /** Called with the new state after the entry opens or closes. */
    public abstract void onExpansionToggled(boolean expanded);
}
