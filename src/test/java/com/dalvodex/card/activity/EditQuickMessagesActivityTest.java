/*
 * Drives the quick-messages editor by typing into its input and clicking add, then checks both the
 * saved config list and the rows in the list view. Rows are read by child position: a row's first
 * child is its text and its second child is the remove control.
 */
package com.dalvodex.card.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvodex.card.extensions.CallerCadContextKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import res.R;

/** The quick messages that settings opens: listed, added and removed in the config. */
@RunWith(RobolectricTestRunner.class)
public class EditQuickMessagesActivityTest {
    @Test
    public void addsListsAndRemovesMessages() {
        EditQuickMessagesActivity activity = Robolectric.buildActivity(EditQuickMessagesActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.messageInput);
        ViewGroup list = activity.findViewById(R.id.messageList);
        // The two-space entry shows that whitespace-only input is not added: three clicks leave
        // two messages.
        for (String message : new String[]{"Call you later", "  ", "On my way"}) {
            input.setText(message);
            activity.findViewById(R.id.addButton).performClick();
        }
        assertEquals(List.of("Call you later", "On my way"), CallerCadContextKt.getPrefs(activity).getCallerCadQuickMessages());
        assertEquals(2, list.getChildCount());

        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(List.of("On my way"), CallerCadContextKt.getPrefs(activity).getCallerCadQuickMessages());
        assertEquals("On my way", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
