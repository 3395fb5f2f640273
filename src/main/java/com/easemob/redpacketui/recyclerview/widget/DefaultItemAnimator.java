package com.easemob.redpacketui.recyclerview.widget;

/**
 * The standard item animator; this list changes rows without animation.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
