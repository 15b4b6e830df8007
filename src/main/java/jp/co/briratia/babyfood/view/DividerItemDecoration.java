/*
 * Fixes the RecyclerView divider to vertical orientation, so callers pass only a context.
 */
package jp.co.briratia.babyfood.view;

import android.content.Context;

/**
 * 縦並びリストの行間に区切り線（テーマの listDivider）を引く
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
