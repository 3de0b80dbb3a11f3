/*
 * Packs hot-search words into rows and builds views for them, two rows per pager page. The
 * constructor runs combination, which walks the words in order, gives each word longer than four
 * chars two slots and the others one, and closes a row once it holds four or more slots; words
 * left after the last closed row form a final row. createLinearLayout inflates a row layout chosen
 * by word count and by which words are long, then fills its TextViews in order.
 * createViewPagerItem places those rows two per page, and clicks on a word forward its text to the
 * listener set through setTextViewClickListener.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotwordsHelper {
    /**
     * Char count above which a word takes two slots; the four-slot row limit in combination is a
     * separate literal.
     */
    private final int HOT_WORDS_LENGTH = 4;
    /**
     * Rows in input order; each inner list holds 1 to 4 words.
     */
    private ArrayList<ArrayList<String>> contentLists;
    onTextViewClickListener textViewClickListener;

    public SearchHotwordsHelper(List<String> contents) {
        contentLists = new ArrayList<ArrayList<String>>();
        combination(contents);
    }

    //通过集合中的contents来分类
    private void combination(List<String> contents) {
        //1.先判断contents是否为null
        if (contents == null) {
            // Null input is treated as empty, which yields no rows.
            contents = new ArrayList<String>();
        }
        //2.定义计数器来判断当前字符串占的位置
        int count = 0;
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < contents.size(); i++) {
            String content = contents.get(i);
            //判断当前长度超过4就占据两个位置
            if (content.length() > HOT_WORDS_LENGTH) {
                count = count + 2;
            } else {
                count = count + 1;
            }
            //放入到集合中
            arrayList.add(content);
            //占据的位置达到4个就清零 然后换下一批
            if (count >= 4) {
                // For example, word lengths 2, 3, 5, 2, 2 give slot totals 1, 2, 4, so the first
                // three words close a row and the last two are left for the final row. A row can
                // pass four: lengths 2, 5, 5 reach 1, 3, 5 and still close as one row of three.
                count = 0;
                //arrayList放入到contentLists集合里面
                contentLists.add(arrayList);
                //然后重新定义集合
                arrayList = new ArrayList<String>();
            }
        }
        // temp ends as the number of words in closed rows; rows take words in order, so the
        // leftover words start at index temp.
        int temp = 0;
        for (int i = 0; i < contentLists.size(); i++) {
            for (int j = 0; j < contentLists.get(i).size(); j++) {
                String string = contentLists.get(i).get(j);
                System.out.print(string + "     ");
                temp++;
            }
        }
        //这里是预防contents中被分开了的集合的
        if (temp != contents.size()) {
            // The leftover row has fewer than four slots, so it holds one to three short-enough
            // words.
            ArrayList<String> lastRow = new ArrayList<String>();
            for (int i = temp; i < contents.size(); i++) {
                lastRow.add(contents.get(i));
            }
            contentLists.add(lastRow);
        }
        System.out.println(contentLists.size());
    }

    public ArrayList<LinearLayout> createLinearLayout(Context context) {
        ArrayList<LinearLayout> arrayLinearLayouts = new ArrayList<LinearLayout>();
        for (int i = 0; i < contentLists.size(); i++) {
            LinearLayout linearLayout = null;
            ArrayList<String> arrayList = contentLists.get(i);
            // A four-word row always holds only short words, since it closes at exactly four
            // slots.
            if (arrayList.size() == 4) {
                linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_fou_cell, null);
                System.out.println(linearLayout.getChildCount() + "孩子的个数");
                setArrayListDataToTextView(arrayList, linearLayout);
            } else if (arrayList.size() == 3) {
                //判断三个中那一个是超过4个字的用那个布局来展示
                if (arrayList.get(0).toString().length() > HOT_WORDS_LENGTH) {
                    // With three words, the first long word found picks the layout by its
                    // position; three short words take the default layout.
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_three_cell_one_n, null);
                } else if (arrayList.get(1).toString().length() > HOT_WORDS_LENGTH) {
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_three_cell_two, null);
                } else if (arrayList.get(2).toString().length() > HOT_WORDS_LENGTH) {
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_three_cell_three, null);
                } else {
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_three_cell_default, null);
                }
                setArrayListDataToTextView(arrayList, linearLayout);
            } else if (arrayList.size() == 2) {
                //判断两个热词中哪一个超过4个字
                if (arrayList.get(0).toString().length() > HOT_WORDS_LENGTH && arrayList.get(1).toString().length() > HOT_WORDS_LENGTH) {
                    // Two words give four cases, by which of them are long.
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_two_cell, null);
                } else if (arrayList.get(0).toString().length() > HOT_WORDS_LENGTH && arrayList.get(1).toString().length() <= HOT_WORDS_LENGTH) {
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_two_cell_one, null);
                } else if (arrayList.get(0).toString().length() <= HOT_WORDS_LENGTH && arrayList.get(1).toString().length() > HOT_WORDS_LENGTH) {
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_two_cell_two, null);
                } else {
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_two_cell_default, null);
                }
                setArrayListDataToTextView(arrayList, linearLayout);
            } else if (arrayList.size() == 1) {
                //长度小于4用小的布局，否则用大的布局
                if (arrayList.get(0).toString().length() < HOT_WORDS_LENGTH) {
                    // The rule here is "<", so a word of exactly 4 chars gets the big layout
                    // even though it took one slot.
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_one_cell_small, null);
                } else {
                    linearLayout = (LinearLayout) View.inflate(context, R.layout.item_hotwords_one_cell_big, null);
                }
                setArrayListDataToTextView(arrayList, linearLayout);
            }
            // A row of any other size would add null here; combination only produces rows of 1 to
            // 4 words.
            arrayLinearLayouts.add(linearLayout);
        }

        return arrayLinearLayouts;
    }

    //把arraylist数据设置给每个不同的控件
    private void setArrayListDataToTextView(ArrayList<String> arrayList, LinearLayout linearLayout) {
        // Direct TextView children are taken in layout order and the j-th word goes to the j-th
        // one, so each layout needs at least as many TextView children as the row has words.
        ArrayList<TextView> arrayTextView = new ArrayList<TextView>();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            if (view instanceof TextView) {
                arrayTextView.add((TextView) view);
            }
        }
        for (int j = 0; j < arrayList.size(); j++) {
            arrayTextView.get(j).setText(arrayList.get(j));
            arrayTextView.get(j).setOnClickListener(new MyClickListener(j, arrayList.get(j)));
        }
    }

    //创建ViewPager的条目
    public ArrayList<View> createViewPagerItem(Context context) {
        ArrayList<View> arrayList = new ArrayList<View>();
        ArrayList<LinearLayout> linearLayouts = createLinearLayout(context);
        // Each page holds rows i and i+1; with an odd row count, say 3, the second page shows one
        // row and hides the lower slot and divider with INVISIBLE, which keeps their space.
        for (int i = 0; i < linearLayouts.size(); i = i + 2) {
            View view = View.inflate(context, R.layout.item_hotwords_viewpager, null);
            LinearLayout oneLinearLayout = (LinearLayout) view.findViewById(R.id.oneLinearLayout);
            LinearLayout twoLinearLayout = (LinearLayout) view.findViewById(R.id.twoLinearLayout);
            View twoDivider = view.findViewById(R.id.twoDivider);
            oneLinearLayout.addView(linearLayouts.get(i));
            // 当大于linearLayouts的大小的时候就给该控件隐藏掉
            if (i + 1 >= linearLayouts.size()) {
                twoLinearLayout.setVisibility(View.INVISIBLE);
                twoDivider.setVisibility(View.INVISIBLE);
            } else {
                twoLinearLayout.addView(linearLayouts.get(i + 1));
            }
            arrayList.add(view);
        }
        return arrayList;
    }

    /**
     * Reads the listener at click time, so it may be set after the views are built; when none is
     * set, the click does nothing.
     */
    private class MyClickListener implements View.OnClickListener {
        private String content;

        public MyClickListener(int position, String content) {
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            if (textViewClickListener != null) {
                textViewClickListener.onTextViewClick(v, content);
            }
        }

    }

    public interface onTextViewClickListener {
        void onTextViewClick(View v, String content);
    }

    public onTextViewClickListener getTextViewClickListener() {
        return textViewClickListener;
    }

    public void setTextViewClickListener(onTextViewClickListener textViewClickListener) {
        this.textViewClickListener = textViewClickListener;
    }
}
