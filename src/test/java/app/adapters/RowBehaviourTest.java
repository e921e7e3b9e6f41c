/*
 * Checks adapters whose rows react to their data or to clicks: a switch row, single selection,
 * file notes, permission states and power rows. The switch test attaches its adapter to a
 * RecyclerView from Rows.list and lays it out, so clicks reach a row bound the normal way. The
 * other tests bind one row at a time with Rows.bind and read text, icons or visibility back from
 * the views.
 */
package app.adapters;

import static app.adapters.Rows.bind;
import static app.adapters.Rows.icon;
import static app.adapters.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.widget.ThemedCheckBox;

/** Rows that react: switches, single choice, notes and permission states. */
@RunWith(RobolectricTestRunner.class)
public class RowBehaviourTest {
    @Test
    public void switchRowTogglesAndTellsTheListener() {
        SwitchItemAdapter adapter = new SwitchItemAdapter();
        List<Integer> clicked = new ArrayList<>();
        // Records each position the listener reports, so the test can check how often it fired and
        // for which row.
        adapter.setOnItemClickListener((a, v, position) -> clicked.add(position));
        SwitchItem item = new SwitchItem("显示图标", false);
        RecyclerView list = Rows.list();
        list.setAdapter(adapter);
        adapter.add(item);
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 800, 600);
        View row = list.getChildAt(0);
        assertEquals(R.drawable.ic_unchecked_box, icon(row, R.id.iv_icon));

        // A click on the whole row and a click on the more button each flip item.checked and
        // refresh the icon. Both clicks report position 0, which gives the list [0, 0].
        row.findViewById(R.id.cl_switch_row).performClick();
        assertTrue(item.checked);
        assertEquals(R.drawable.ic_checked_box, icon(row, R.id.iv_icon));
        row.findViewById(R.id.iv_switch_more).performClick();
        assertFalse(item.checked);
        assertEquals(List.of(0, 0), clicked);
    }

    @Test
    public void singleSelectKeepsOneSelected() {
        SingleSelectAdapter adapter = new SingleSelectAdapter();
        SelectableItem a = new SelectableItem();
        SelectableItem b = new SelectableItem();
        a.selected = true;
        adapter.addItem(a);
        adapter.addItem(b);
        // Item a was selected before it was added; selecting position 1 clears a's flag, so only
        // one item stays selected.
        adapter.selectPosition(1);
        assertEquals(1, adapter.getSelectedPosition());
        assertFalse(a.selected);
    }

    @Test
    public void notesPermissionsAndPowerRows() {
        InfoItem info = new InfoItem();
        info.title = "a.txt";
        // Each check binds a new adapter. With no note the check view is GONE; once a note is set,
        // the view is a ThemedCheckBox that shows the note text.
        assertEquals(View.GONE, bind(new FileInfoRowAdapter(), info).findViewById(R.id.check).getVisibility());
        info.note = "已存在";
        View note = bind(new FileInfoRowAdapter(), info).findViewById(R.id.check);
        assertTrue(note instanceof ThemedCheckBox);
        assertEquals("已存在", ((ThemedCheckBox) note).getText().toString());

        PermissionItem p = new PermissionItem();
        // A PermissionItem with no stateText gives the button the text 系统抉择. After stateText is
        // set, the state view shows that text and the button reads 允许.
        assertEquals("系统抉择", text(bind(new PermissionAdapter(), p), R.id.pmi_btn));
        p.stateText = "仅前台";
        View row = bind(new PermissionAdapter(), p);
        assertEquals("仅前台", text(row, R.id.pmi_perm_state));
        assertEquals("允许", text(row, R.id.pmi_btn));

        // The icon follows the RebootItem: 关机 gets the shutdown icon, and the recovery reboot gets
        // the reboot icon, with its command shown as the description.
        assertEquals(R.drawable.shutdown, icon(bind(new ShutdownAdapter(), new RebootItem("关机", "reboot -p")), R.id.icon));
        row = bind(new ShutdownAdapter(), new RebootItem("重启到恢复模式", "reboot recovery"));
        assertEquals(R.drawable.reboot, icon(row, R.id.icon));
        assertEquals("reboot recovery", text(row, R.id.ssi_desc));
    }
}
