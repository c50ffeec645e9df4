package com.fenratro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.anxinzhaohuo.R;
import com.fenratro.StubTest;
import com.fenratro.ui.UnScrollViewpager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends StubTest {

    private static int iconOf(HomeActivity home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnTheJobPageWithItsLabelBlue() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        UnScrollViewpager pager = (UnScrollViewpager) home.findViewById(R.id.viewPager_home);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("找活", ((TextView) home.findViewById(R.id.tv_job)).getText().toString());
        assertEquals(home.getResources().getColor(R.color.blue), ((TextView) home.findViewById(R.id.tv_job)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.tv_me)).getCurrentTextColor());
        assertEquals(R.drawable.btn_job_selected, iconOf(home, R.id.iv_job));
        assertEquals(R.drawable.btn_count_default, iconOf(home, R.id.iv_jigong));
    }
}
