/*
 * Long-pressing a conversation row opens a confirm dialog. Its cancel button only closes the
 * dialog, and its confirm button deletes that row's chat through DeleteConfirmListener, which gets
 * the raw position.
 */
package com.example.ydsport.activity.nearby;

import android.view.View;
import android.widget.AdapterView;

import com.example.ydsport.utils.DialogUtil;

class ImItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final Neartalk activity;

    ImItemLongClickListener(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id)
    {
        DialogUtil.showConfirmDialog(activity, "提示", "删除此条记录", "取消", "确定",
                new DeleteCancelListener(this),
                new DeleteConfirmListener(this, position));
        // Returning true consumes the long press, so the click listener does not also fire.
        return true;
    }
}
