// Stand-in for kingja's SwitchMultiButton (not served by Maven): the TextView children declared
// in the layout are the tabs; the selected one shows white on indigo, the others black on grey.
package lib.kingja.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {
    private OnSwitchListener listener;

    public SwitchMultiButton(Context context) {
        super(context);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(position);
                    if (listener != null) {
                        listener.onSwitch(position, String.valueOf(((TextView) v).getText()));
                    }
                }
            });
        }
        setSelectedTab(0);
    }

    /** Selects the tab without calling the listener. */
    public SwitchMultiButton setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? 0xFFFFFFFF : 0xFF000000);
            tab.setBackgroundColor(i == position ? 0xFF3F51B5 : 0xFFE0E0E0);
        }
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
