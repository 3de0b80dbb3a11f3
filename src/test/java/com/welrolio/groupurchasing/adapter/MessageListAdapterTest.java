/*
 * Builds MessageListAdapter directly over three letters parsed with Gson and renders rows through
 * getView into a bare FrameLayout. Between renders, the test changes the adapter's fields
 * newCount, isReadedMap, isDeleteShow, ischeck and selectid. It calls getView again for each check
 * instead of reusing a view, so every assertion sees the current field values.
 */
package com.welrolio.groupurchasing.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.LetterList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The message centre's rows: new letters carry the unread dot until read, the delete mode shows
 * the checkboxes, and a delete takes out just the selected letters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListAdapterTest {

    private static LetterList letter(String id) {
        // Gson fills only id and title; every other field keeps its default.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"信" + id + "\"}", LetterList.class);
    }

    @Test
    public void unreadDotsSelectionAndDeletingTheSelected() {
        MessageListAdapter adapter = new MessageListAdapter(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        LetterList a = letter("1"), b = letter("2"), c = letter("3");
        // With newCount at 1, only row 0 shows the unread dot and row 1 does not.
        adapter.newCount = 1;
        adapter.setData(Arrays.asList(a, b, c));

        assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.unread_iv).getVisibility());
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.unread_iv).getVisibility());
        // Marking id "1" in isReadedMap hides the dot on row 0 even though newCount still covers
        // it.
        adapter.isReadedMap.put("1", "1");
        assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.unread_iv).getVisibility());

        assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.cb_delete).getVisibility());
        adapter.isDeleteShow = true;
        // Row 1 is selected in both places: ischeck is keyed by position and selectid holds the
        // letter itself. The box then renders checked, and removeSelectList has something to take
        // out.
        adapter.ischeck.put(1, true);
        adapter.selectid.add(b);
        CheckBox box = (CheckBox) adapter.getView(1, null, parent).findViewById(R.id.cb_delete);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isChecked());

        // Removing drops b, keeps a and c in their order, and leaves both selection structures
        // empty.
        adapter.removeSelectList();
        assertEquals(Arrays.asList(a, c), adapter.getList());
        assertTrue(adapter.selectid.isEmpty() && adapter.ischeck.isEmpty());
    }
}
