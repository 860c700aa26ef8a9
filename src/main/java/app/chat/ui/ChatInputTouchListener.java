/*
 * Touch listener for a chat EditText that stops parent views from taking touch gestures while the
 * text field has focus.
 */
package app.chat.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telnemex.mychat.ChatActivity2;

public class ChatInputTouchListener implements View.OnTouchListener {
    public final EditText text;

    public ChatInputTouchListener(ChatActivity2 activity, EditText text) {
        this.text = text;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Handle touch events on the edit text control
        if (text.hasFocus()) {
            // Keeps a scrolling parent from intercepting this gesture, so the text field can
            // scroll its own content.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_SCROLL:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    // For a scroll action the interception is allowed again and the event is
                    // consumed.
                    return true;
            }
        }
        // Returns false so the EditText still handles the touch itself.
        return false;
    }
}
