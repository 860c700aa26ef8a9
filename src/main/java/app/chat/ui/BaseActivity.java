/*
 * Wraps each subclass's screen in a shared base layout by inflating the subclass's layout into a
 * frame inside that base, and offers a click handler that closes the activity.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnemex.mychat.R;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ViewGroup constraintLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout frameLayout = (FrameLayout) constraintLayout.findViewById(R.id.activity_content);
        // Inflating with the frame as parent and attach set to true places the child inside it and
        // builds the child's layout params for that frame.
        getLayoutInflater().inflate(layoutResID, frameLayout, true);
        super.setContentView(constraintLayout);
    }

    /**
     * Takes a View so it has the form of a layout onClick method; the view itself is ignored.
     */
    public void BackPressed(View v) {
        finish();
    }
}
