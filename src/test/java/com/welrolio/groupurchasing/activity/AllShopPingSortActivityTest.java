package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.Childcategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The mall's category picker: the categories come from the server, the given one is chosen, and a
 * picked sub-category goes back to the goods list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllShopPingSortActivityTest extends ScreenTest {

    private ListView loaded(AllShopPingSortActivity activity) throws Exception {
        ListView parents = (ListView) activity.findViewById(R.id.parent_list);
        waitFor(() -> parents.getAdapter().getCount() > 0);
        return parents;
    }

    @Test
    public void theGivenCategoryShowsItsChildrenAndAPickedChildIsHandedBack() throws Exception {
        Session.get(RuntimeEnvironment.getApplication()).setCity_id("5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllShopPingSortActivity.class)
                .putExtra("category", "12");
        AllShopPingSortActivity activity = Robolectric.buildActivity(AllShopPingSortActivity.class, intent).setup().get();
        ListView parents = loaded(activity);
        GridView children = (GridView) activity.findViewById(R.id.child_grid);
        assertTrue(appRequests(server).get(0).url().endsWith("/Shopping/categoryList"));
        assertEquals(2, parents.getAdapter().getCount());
        // the category from the intent is the second one, so its two children show
        assertEquals(2, children.getAdapter().getCount());
        TextView second = (TextView) parents.getAdapter().getView(1, null, parents).findViewById(R.id.parent_tv);
        assertEquals("数码", second.getText().toString());
        // a tap on the first parent shows its child instead
        parents.getAdapter().getView(0, null, parents).findViewById(R.id.parent_tv).performClick();
        assertEquals(1, children.getAdapter().getCount());

        // the tapped cell is on screen whole, not cut by a squeezed grid
        assertShown(children.getChildAt(0));
        assertTrue(children.getChildAt(0).getBottom() <= children.getHeight());
        children.performItemClick(children.getAdapter().getView(0, null, children), 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadow.getResultCode());
        assertEquals("111", shadow.getResultIntent().getStringExtra("category"));
        assertEquals("女装", shadow.getResultIntent().getStringExtra("titleName"));
    }

    @Test
    public void withoutACategoryTheFirstOneShows() throws Exception {
        Session.get(RuntimeEnvironment.getApplication()).setCity_id("5");
        // a goods list that is no sub-category opens the picker without one
        AllShopPingSortActivity activity = Robolectric.buildActivity(AllShopPingSortActivity.class).setup().get();
        assertEquals(2, loaded(activity).getAdapter().getCount());
        GridView children = (GridView) activity.findViewById(R.id.child_grid);
        assertEquals(1, children.getAdapter().getCount());
        assertEquals("女装", ((Childcategory) children.getAdapter().getItem(0)).getChildcategory_name());
    }
}
