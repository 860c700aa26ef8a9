/*
 * Touch listener that, while the given EditText has focus, asks the touched view's parent not to
 * intercept touch events, so the view keeps the gesture.
 */
package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telnemex.mychat.ChatActivity;

public class ChatInputTouchListener2 implements View.OnTouchListener {
    public final EditText editText;

    public ChatInputTouchListener2(ChatActivity activity, EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (editText.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // For a scroll action the request is withdrawn and the event consumed. Every other
            // event returns false, so normal handling goes on.
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }
}
