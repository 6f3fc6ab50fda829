// Hand-written in the form of a generated view binding, for res/layout/caller_cad_reminder.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.card.wheelpicker.CallerWheelPickerCaller;

import res.R;

/**
 * Holds every reminder-screen view the code uses, each looked up once in the constructor. Three
 * wheel pickers, two lists and several buttons sit under one LinearLayout root.
 */
public final class ReminderBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The root itself, not a lookup, so mainLayout and getRoot() are the same object.
     */
    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleLabel;

    /**
     * Typed as a plain View, so any view class in the layout fits. clickBlocker is the same.
     */
    @NonNull
    public final View accentView;

    @NonNull
    public final LinearLayout alarmPermissionLayout;

    @NonNull
    public final Button allowAlarmButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View clickBlocker;

    @NonNull
    public final LinearLayout innerLayout;

    /**
     * An EditText. The binding reads and writes nothing in it, so its text lives only in the view
     * and is lost when the layout is re-inflated.
     */
    @NonNull
    public final EditText titleInput;

    @NonNull
    public final RecyclerView colorRecyclerView;

    /**
     * The view with this id must be a CallerWheelPickerCaller or a subclass. Otherwise the
     * constructor fails with ClassCastException. hourWheel and minuteWheel work the same way.
     */
    @NonNull
    public final CallerWheelPickerCaller dateWheel;

    @NonNull
    public final CallerWheelPickerCaller hourWheel;

    @NonNull
    public final CallerWheelPickerCaller minuteWheel;

    @NonNull
    public final Button selectDateButton;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final Button selectTimeButton;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button addButton;

    /**
     * Every lookup searches the whole tree from the root. The ids backButton and titleLabel are
     * resolved only inside this screen's tree, although other bindings use the same id names.
     */
    private ReminderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.mainLayout = rootView;
        this.backButton = rootView.findViewById(R.id.backButton);
        this.titleLabel = rootView.findViewById(R.id.titleLabel);
        this.accentView = rootView.findViewById(R.id.accentView);
        this.alarmPermissionLayout = rootView.findViewById(R.id.alarmPermissionLayout);
        this.allowAlarmButton = rootView.findViewById(R.id.allowAlarmButton);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.clickBlocker = rootView.findViewById(R.id.clickBlocker);
        this.innerLayout = rootView.findViewById(R.id.innerLayout);
        this.titleInput = rootView.findViewById(R.id.titleInput);
        this.colorRecyclerView = rootView.findViewById(R.id.colorRecyclerView);
        this.dateWheel = rootView.findViewById(R.id.dateWheel);
        this.hourWheel = rootView.findViewById(R.id.hourWheel);
        this.minuteWheel = rootView.findViewById(R.id.minuteWheel);
        this.selectDateButton = rootView.findViewById(R.id.selectDateButton);
        this.dateText = rootView.findViewById(R.id.dateText);
        this.selectTimeButton = rootView.findViewById(R.id.selectTimeButton);
        this.timeText = rootView.findViewById(R.id.timeText);
        this.saveButton = rootView.findViewById(R.id.saveButton);
        this.addButton = rootView.findViewById(R.id.addButton);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the LinearLayout root comes back for the cast in bind. When
        // attachToParent is true, parent must be non-null for the addView.
        View root = inflater.inflate(R.layout.caller_cad_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReminderBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the given view is a LinearLayout.
        return new ReminderBinding((LinearLayout) rootView);
    }
}
