/*
 * Opens DuelDashboardActivity under Robolectric with native graphics and checks what it shows and
 * where its buttons lead. For each section it reads the header colour and title, the text of each
 * row, and the list and row heights. It then clicks the start button, one row of each list and the
 * game button, and reads the next started activity after each click. A PNG of the whole window is
 * written under target so it can be checked by eye.
 */
package com.renvatix.screens.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatix.R;
import com.renvatix.common.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics make the screenshot draw real pixels, and the tall screen leaves room to lay out
 * every row, which the child counts and row lookups below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class DuelDashboardActivityTest {
    private DuelDashboardActivity activity;

    /** The dashboard shows the presenter's user and duels and opens the screens its buttons name. */
    @Test
    public void dashboardShowsDuelsAndOpensTheirScreens() throws Exception {
        // Opening the dashboard is what turns duelLastActive on, so it must start off.
        assertFalse(UserPreferences.getInstance().wasDuelLastActive());
        activity = Robolectric.buildActivity(DuelDashboardActivity.class).setup().get();
        // Runs what setup posted to the main looper before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserPreferences.getInstance().wasDuelLastActive());
        writeScreenshot("target/duel_dashboard.png");

        assertEquals("Zz Top", ((TextView) activity.findViewById(R.id.duel_dashboard_user_name)).getText().toString());
        // The your-turn and their-turn lists are expected to show the same three duels.
        List<String> openRows = Arrays.asList("Alice 1 - 2", "Bob 2 - 1", "Eve 0 - 3");
        assertSection(R.id.duel_dashboard_your_header, R.color.dashboardYourColor, "Your turn",
                R.id.duel_dashboard_your_duel_list, R.dimen.duel_dashboard_item_height, openRows);
        assertSection(R.id.duel_dashboard_their_header, R.color.dashboardTheirColor, "Their turn",
                R.id.duel_dashboard_their_duel_list, R.dimen.duel_dashboard_item_height, openRows);
        assertSection(R.id.duel_dashboard_historic_header, R.color.dashboardHistoricColor, "Finished challenges",
                R.id.duel_dashboard_historic_duel_list, R.dimen.duel_dashboard_historic_item_height,
                Arrays.asList("Alice Bob 1 - 2", "Bob Eve 2 - 1", "Eve Alice 0 - 3"));

        assertOpens(activity.findViewById(R.id.duel_dashboard_start_button), "com.renvatix.duel.DuelAddFriendActivity");
        assertOpens(row(R.id.duel_dashboard_your_duel_list, 0), "com.renvatix.duel.DuelMainActivity");
        assertOpens(row(R.id.duel_dashboard_their_duel_list, 1), "com.renvatix.duel.DuelMainActivity");
        assertOpens(row(R.id.duel_dashboard_historic_duel_list, 2), "com.renvatix.duel.DuelMainActivity");
        assertOpens(activity.findViewById(R.id.duel_tmp_start_game_button), "com.renvatix.duel.DummyDuelGame");
    }

    /**
     * Checks one section: the header colour and title, the trimmed text of each laid-out row in
     * order, and that the list is exactly as tall as its rows (for three rows, 3 × rowHeight), so
     * it neither scrolls nor leaves space. The last row must also have its full height.
     */
    private void assertSection(int headerId, int colorId, String title, int listId, int rowHeightId, List<String> rows) {
        View header = activity.findViewById(headerId);
        ColorDrawable background = (ColorDrawable) header.findViewById(R.id.duel_dashboard_header_background).getBackground();
        assertEquals(activity.getColor(colorId), background.getColor());
        assertEquals(title, ((TextView) header.findViewById(R.id.duel_dashboard_header_text)).getText().toString());

        RecyclerView list = activity.findViewById(listId);
        List<String> shown = new ArrayList<>();
        // getChildCount counts only laid-out rows, so this matches all rows only when they all fit
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(texts(list.getChildAt(i)).trim());
        }
        assertEquals(rows, shown);
        int rowHeight = activity.getResources().getDimensionPixelSize(rowHeightId);
        assertEquals(rows.size() * rowHeight, list.getHeight());
        assertEquals(rowHeight, list.getChildAt(rows.size() - 1).getHeight());
    }

    private View row(int listId, int position) {
        // The child index equals the adapter position here only because no row has scrolled off.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    private void assertOpens(View view, String activityClassName) {
        // performClick returns false when no click listener is set, so this also checks that the
        // view reacts.
        assertTrue(view.performClick());
        assertEquals(activityClassName, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Lets the debounced buttons take the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the text of every TextView depth-first, each followed by a space; for example, views
     * "Alice" and "1 - 2" give "Alice 1 - 2 ", which the caller trims.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder result = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result.toString();
    }

    private void writeScreenshot(String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sized to the laid-out window; the quality of 100 is ignored for PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
