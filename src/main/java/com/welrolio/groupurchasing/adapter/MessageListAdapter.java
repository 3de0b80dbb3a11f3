/*
 * Backs the message list. Rows come from list, and the public fields hold the screen's state:
 * whether delete mode is on, which positions are ticked, which letters were ticked for deletion,
 * which ids were read locally, and how many leading rows count as new. Callers set these fields
 * directly and then call a method here or notifyDataSetChanged. setData, clearData,
 * refreshCheckBox and removeSelectList all drop the ticks, because ischeck is keyed by row
 * position and those positions stop matching once the rows change.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.LetterList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心的私信和系统消息列表：删除模式下每行带勾选框，前 newCount 条未读的带红点
 */
public class MessageListAdapter extends BaseAdapter {
    private Context mContext;
    public List<LetterList> list = new ArrayList<LetterList>();
    /** 删除模式 */
    public boolean isDeleteShow;
    /** 行号到是否勾选 */
    public Map<Integer, Boolean> ischeck = new HashMap<Integer, Boolean>();
    /** 勾选要删除的消息 */
    public List<LetterList> selectid = new ArrayList<LetterList>();
    /** 本地已读的消息 id */
    public Map<String, String> isReadedMap = new HashMap<String, String>();
    /** 列表开头的未读条数 */
    public int newCount;

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public List<LetterList> getList() {
        return list;
    }

    /**
     * Replaces all rows; a null argument leaves the list empty.
     */
    public void setData(List<LetterList> data) {
        list.clear();
        ischeck.clear();
        selectid.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page and keeps the ticks, since appended rows leave the earlier positions
     * unchanged.
     */
    public void addData(List<LetterList> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        ischeck.clear();
        selectid.clear();
        notifyDataSetChanged();
    }

    /** 进入或离开删除模式：勾选框显示或隐藏，勾选全部清掉 */
    public void refreshCheckBox(int visibility) {
        ischeck.clear();
        selectid.clear();
        notifyDataSetChanged();
    }

    /** 删除成功后去掉勾选的消息 */
    public void removeSelectList() {
        // Removes every row equal to one in selectid, then clears both selection structures,
        // because rows after a removed one move up and their old positions in ischeck would tick
        // the wrong rows.
        list.removeAll(selectid);
        selectid.clear();
        ischeck.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so the views are looked up again on each bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.act_message_list_item, parent, false);
        }
        LetterList letter = list.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_delete);
        TextView title = (TextView) convertView.findViewById(R.id.msg_tv);
        ImageView unread = (ImageView) convertView.findViewById(R.id.unread_iv);
        title.setText(letter.getTitle());
        checkBox.setVisibility(isDeleteShow ? View.VISIBLE : View.GONE);
        // A position missing from ischeck reads as unticked.
        checkBox.setChecked(Boolean.TRUE.equals(ischeck.get(position)));
        boolean read = isReadedMap.containsKey(letter.getId());
        // Example with newCount 3: rows 0 to 2 show the dot unless their id is in isReadedMap, and
        // rows from 3 on never show it.
        unread.setVisibility(position < newCount && !read ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
